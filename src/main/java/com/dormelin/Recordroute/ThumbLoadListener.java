package com.dormelin.Recordroute;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Puts a loaded thumbnail into its view only if the view still shows the same url.
 */
final class ThumbLoadListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener
{
	private String url;
	private ImageView imageView;

	ThumbLoadListener(String url, ImageView imageView)
	{
		this.url = url;
		this.imageView = imageView;
	}

	@Override
	public final void onLoadingComplete(String imageUri, android.view.View targetView, Bitmap bitmap)
	{
		// 只处理仍然显示这个地址的视图
		if(url.equals((String)imageView.getTag()))
		{
			LinearLayout.LayoutParams params;
			// Height keeps the bitmap's aspect ratio. For example, 400 by 300 gives 0.75 times
			// PictureHelper.screenWidth. A zero-sized bitmap gets 10 by 10 instead of a division by
			// zero.
			if(bitmap.getWidth()>0&&bitmap.getHeight()>0)
			{
				params=new LinearLayout.LayoutParams(com.dormelin.util.PictureHelper.screenWidth,
					(int)((double)bitmap.getHeight()/(double)bitmap.getWidth()*com.dormelin.util.PictureHelper.screenWidth));
				imageView.setLayoutParams(params);
			}
			else
			{
				params=new LinearLayout.LayoutParams(10,
					10);
				imageView.setLayoutParams(params);
			}
			imageView.setImageBitmap(bitmap);
		}
	}

}

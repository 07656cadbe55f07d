package com.dormelin.Recordroute;

import android.graphics.Bitmap;
import android.widget.ImageView;

final class ThumbnailListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener
{
	private RouteFinishDetailActivity activity;
	private ImageView imageView;

	ThumbnailListener(RouteFinishDetailActivity activity,
		ImageView imageView)
	{
		this.activity = activity;
		this.imageView = imageView;
	}

	@Override
	public final void onLoadingComplete(String imageUri, android.view.View targetView, Bitmap bitmap)
	{
		ImageView view=imageView;
		com.dormelin.util.PictureHelper.readSizes(activity);
		// The bitmap is shown only after passing through PictureHelper.roundCorners with 70, and that
		// call comes after PictureHelper.readSizes is given the activity.
		view.setImageBitmap(com.dormelin.util.PictureHelper.roundCorners(bitmap, 70));
	}

}

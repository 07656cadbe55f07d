/*
 * Completion callback for one route cover load. The bitmap goes through PictureHelper.roundCorners
 * and then into the row's ImageView. The loader draws into a NonViewAware, so this listener is
 * what actually updates the view.
 */
package com.dormelin.Recordroute;

import android.graphics.Bitmap;
import android.widget.ImageView;

final class RouteCoverLoadListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener
{

	private String coverUrl;
	private ImageView coverView;
	RouteCoverLoadListener(String coverUrlIn, ImageView coverViewIn) {
		
		coverUrl = coverUrlIn;
		coverView = coverViewIn;
	}
	
	@Override
	public final void onLoadingComplete(String imageUri, android.view.View targetView, Bitmap loadedImage)
	{
		// only apply if the view still shows this cover
		if (coverUrl.equals((String)coverView.getTag()))
		{
			coverView.setImageBitmap(com.dormelin.util.PictureHelper.roundCorners(loadedImage, 70));
		}
	}
}

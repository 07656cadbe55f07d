/*
 * Finishes an avatar load by rounding the bitmap's corners through PictureHelper.roundCorners and
 * placing the result in the image view passed at construction, not in the loader's own target
 * view. PictureHelper.readSizes is called with the activity first.
 */
package com.dormelin.Recordroute;

import android.graphics.Bitmap;
import android.widget.ImageView;

final class AvatarImageCallback extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
	
	private RoutesDetailActivity activity;
	private ImageView imageView;
	AvatarImageCallback(RoutesDetailActivity activity, ImageView imageView) {
		this.activity = activity;
		this.imageView = imageView;
	}
	
	@Override
	public final void onLoadingComplete(String imageUri, android.view.View targetView, Bitmap bitmap) {
		com.dormelin.util.PictureHelper.readSizes(activity);
		int roundPx = 70;
		Bitmap roundBitmap = com.dormelin.util.PictureHelper.roundCorners(bitmap, roundPx);
		imageView.setImageBitmap(roundBitmap);
	}
}

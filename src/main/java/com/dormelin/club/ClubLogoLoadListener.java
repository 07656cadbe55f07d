/*
 * Completion callback for a club logo load. It sets the bitmap, rounded at radius 45, on the row's
 * ImageView, unless the row was recycled and its tag no longer equals this URL.
 */
package com.dormelin.club;

import android.graphics.Bitmap;
import android.widget.ImageView;

final class ClubLogoLoadListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
	private String url;
	private ImageView imageView;

	ClubLogoLoadListener(String url, ImageView imageView) {
		this.url = url;
		this.imageView = imageView;
	}

	@Override
	public void onLoadingComplete(String imageUri, android.view.View targetView, Bitmap loadedImage) {
		// only apply the image if the view still shows the same logo
		if (url.equals((String) imageView.getTag())) {
			imageView.setImageBitmap(com.dormelin.util.PictureHelper.roundCorners(loadedImage, 45));
		}
	}
}

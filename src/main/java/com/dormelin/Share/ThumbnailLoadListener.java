/*
 * Puts a round-cornered copy of the loaded bitmap, made by roundCorners with 45, on the image
 * view. It does so only while the view's tag still equals the tag given at creation, so a late
 * load for a view rebound to another item is dropped.
 */
package com.dormelin.Share;

import android.graphics.Bitmap;
import android.widget.ImageView;

final class ThumbnailLoadListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
	
	private String tag;
	private ImageView imageView;
	
	ThumbnailLoadListener(String tag, ImageView imageView){
		this.tag = tag;
		this.imageView = imageView;
	}
	
	@Override
	public final void onLoadingComplete(String imageUri, android.view.View targetView, Bitmap bitmap) {
		if (tag.equals(imageView.getTag())) {
				imageView.setImageBitmap(com.dormelin.util.PictureHelper.roundCorners(bitmap, 45));
		}
	}
}

/*
 * Sets the loaded bitmap on the ImageView given at construction, not on the target view the loader
 * reports. The other loading events keep SimpleImageLoadingListener's empty defaults.
 */
package com.dormelin.Share;

import android.graphics.Bitmap;
import android.widget.ImageView;

final class ImageViewLoadListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {

	private ImageView imageView;
	
	ImageViewLoadListener(ImageView imageView){
		this.imageView = imageView;
	}
	
	@Override
	public final void onLoadingComplete(String imageUri, android.view.View targetView, Bitmap loadedImage) {
		imageView.setImageBitmap(loadedImage);
	}

}

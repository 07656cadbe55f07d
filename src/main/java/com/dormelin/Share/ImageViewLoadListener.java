package com.dormelin.Share;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Sets a loaded bitmap on the ImageView unconditionally.
 */
final class ImageViewLoadListener extends com.a.a.b.f.c {

	private ImageView imageView;
	
	ImageViewLoadListener(ImageView imageView){
		this.imageView = imageView;
	}
	
	@Override
	public final void a(Bitmap loadedImage) {
		imageView.setImageBitmap(loadedImage);
	}

}

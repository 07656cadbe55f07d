/*
 * Delivers a finished avatar load to an ImageView only if the view's tag still equals the URL this
 * listener was made for. A view that was reused for another row meanwhile keeps its newer image.
 */
package com.dormelin.MyInformation.IamCoach;

import android.graphics.Bitmap;
import android.widget.ImageView;

final class RecommendationImageListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
	
	private String url;
	private ImageView imageView;
	
	RecommendationImageListener(String url, ImageView imageView) {
		super();
		this.url = url;
		this.imageView = imageView;
	}
	
	@Override
	public void onLoadingComplete(String imageUri, android.view.View targetView, Bitmap loadedImage) {
		if(url.equals((String) imageView.getTag())) {
			imageView.setImageBitmap(loadedImage);
		}
		
	}
}

/*
 * Puts a loaded cover bitmap into the detail activity's imageView and switches that view to
 * VISIBLE, so the cover area shows once the image arrives.
 */
package com.dormelin.Recordroute;

import android.graphics.Bitmap;
import android.view.View;

final class CoverImageCallback extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
	
	private RoutesDetailActivity activity;
	CoverImageCallback(RoutesDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onLoadingComplete(String imageUri, View targetView, Bitmap bitmap) {
		activity.imageView.setImageBitmap(bitmap);
		activity.imageView.setVisibility(View.VISIBLE);
	}
}

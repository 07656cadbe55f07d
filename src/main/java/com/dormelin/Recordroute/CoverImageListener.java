/*
 * Image-loader callback for the route cover. When the bitmap arrives, it is shown in the
 * activity's cover view and the placeholder is hidden.
 */
package com.dormelin.Recordroute;

import android.graphics.Bitmap;
import android.view.View;

final class CoverImageListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener
{
	private RouteFinishDetailActivity activity;

	CoverImageListener(RouteFinishDetailActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onLoadingComplete(String imageUri, View targetView, Bitmap bitmap)
	{
		// The targetView argument is ignored, so the bitmap always goes to
		// activity.coverImageView.
		activity.coverImageView.setImageBitmap(bitmap);
		activity.coverImageView.setVisibility(View.VISIBLE);
		activity.coverPlaceholder.setVisibility(View.GONE);
	}

}

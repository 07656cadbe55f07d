/*
 * Image-loader callback used after a cover upload. It puts the loaded bitmap into the cover view
 * of the activity held by the given UploadCoverCallback.
 */
package com.dormelin.Recordroute;

import android.graphics.Bitmap;

final class CoverLoadListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener
{
	private UploadCoverCallback callback;

	CoverLoadListener(UploadCoverCallback uploadCoverCallback)
	{
		this.callback = uploadCoverCallback;
	}

	@Override
	public final void onLoadingComplete(String imageUri, android.view.View targetView, Bitmap bitmap)
	{
		callback.activity.coverImageView.setImageBitmap(bitmap);
	}

}

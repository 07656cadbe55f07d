package com.dormelin.Recordroute;

import android.graphics.Bitmap;

/**
 * Puts the loaded local cover into the activity's cover view.
 */
final class CoverLoadListener extends com.a.a.b.f.c
{
	private UploadCoverCallback callback;

	CoverLoadListener(UploadCoverCallback uploadCoverCallback)
	{
		this.callback = uploadCoverCallback;
	}

	@Override
	public final void a(Bitmap bitmap)
	{
		callback.activity.coverImageView.setImageBitmap(bitmap);
	}

}

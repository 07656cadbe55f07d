package com.dormelin.Recordroute;

import android.graphics.Bitmap;
import android.view.View;

final class CoverImageCallback extends com.a.a.b.f.c {
	
	private RoutesDetailActivity activity;
	CoverImageCallback(RoutesDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void a(Bitmap bitmap) {
		// The cover view becomes visible only once a bitmap has arrived.
		activity.imageView.setImageBitmap(bitmap);
		activity.imageView.setVisibility(View.VISIBLE);
	}
}

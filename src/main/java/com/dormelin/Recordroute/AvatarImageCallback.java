package com.dormelin.Recordroute;

import android.graphics.Bitmap;
import android.widget.ImageView;

final class AvatarImageCallback extends com.a.a.b.f.c {
	
	private RoutesDetailActivity activity;
	private ImageView imageView;
	AvatarImageCallback(RoutesDetailActivity activity, ImageView imageView) {
		this.activity = activity;
		this.imageView = imageView;
	}
	
	@Override
	public final void a(Bitmap bitmap) {
		android.support.c.ah.a(activity);
		// Only the rounded copy reaches the view; the downloaded bitmap is never set directly.
		int roundPx = 70;
		Bitmap roundBitmap = android.support.c.ah.a(bitmap, roundPx);
		imageView.setImageBitmap(roundBitmap);
	}
}

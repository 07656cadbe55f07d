package com.dormelin.club;

import android.content.Context;
import android.view.View;

import com.handmark.pulltorefresh.library.d;

/**
 * On click, passes the stored URL to d.a. For videos this is the part after "|".
 */
final class ImagePreviewClickListener implements View.OnClickListener {
	private ClubMessageAdapter adapter;
	private String imageUrl;

	ImagePreviewClickListener(ClubMessageAdapter adapter, String imageUrl) {
		this.adapter = adapter;
		this.imageUrl = imageUrl;
	}

	@Override
	public final void onClick(View v) {
		d.a((Context) adapter.activity, imageUrl);
	}
}

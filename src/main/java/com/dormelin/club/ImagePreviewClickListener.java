package com.dormelin.club;

import android.content.Context;
import android.view.View;

import com.dormelin.util.CommonUtils;

/**
 * On click, passes the stored URL to CommonUtils.playVideo. For videos this is the part after "|".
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
		CommonUtils.playVideo((Context) adapter.activity, imageUrl);
	}
}

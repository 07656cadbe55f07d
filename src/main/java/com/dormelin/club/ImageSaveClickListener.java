package com.dormelin.club;

import android.view.View;

import com.dormelin.util.CommonUtils;
import com.dormelin.util.AppUtils;

final class ImageSaveClickListener implements View.OnClickListener {
	private ClubMessageAdapter adapter;
	private int position;
	private String imageUrl;

	ImageSaveClickListener(ClubMessageAdapter adapter, String imageUrl, int position) {
		this.adapter = adapter;
		this.imageUrl = imageUrl;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		String path = "";
		if (imageUrl.contains("file://")) {
			path = imageUrl.replace("file://", "");
		} else {
			path = AppUtils.getCachePath(imageUrl);
		}
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder = stringBuilder.append(path).append("  ");
		stringBuilder = stringBuilder.append(imageUrl);
		String headpath = path + ".thisismyinmotionhead";
		String[] paths = new String[1];
		paths[0] = headpath;

		CommonUtils.openPicturePager(adapter.activity, position, paths);
	}
}

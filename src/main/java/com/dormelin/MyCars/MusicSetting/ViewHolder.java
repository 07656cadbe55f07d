/*
 * Caches one album row's views and its current DownloadTask so AlbumListAdapter can rebind
 * recycled rows without repeated lookups.
 */
package com.dormelin.MyCars.MusicSetting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.xckevin.download.DownloadTask;

final class ViewHolder {
	TextView nameView;
	/**
	 * Starts true and is cleared after the first bind, marking a freshly inflated row.
	 */
	boolean needsBind = true;
	DownloadTask task;
	ImageView coverView;
	View upFillView;
	View downFillView;
	View downLessView;
	TextView statusView;
	TextView auditionView;
}

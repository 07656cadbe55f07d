/*
 * Handles a row's download button. States 1, 8 and 32 start the task and state 4 resumes it, both
 * reporting to the adapter's shared callback; any other state does nothing.
 */
package com.dormelin.MyCars.MusicSetting;

import android.view.View;

import com.xckevin.download.DownloadTask;

final class DownloadActionListener implements View.OnClickListener {
	private AlbumListAdapter adapter;
	private DownloadTask task;

	DownloadActionListener(AlbumListAdapter adapter, DownloadTask task) {
		this.adapter = adapter;
		this.task = task;
	}

	@Override
	public final void onClick(View view) {
		switch (this.task.getState()) {
		case 1:
		case 8:
		case 32:
			adapter.downloader.startDownload(this.task, adapter.downloadCallback);
			break;
		case 4:
			adapter.downloader.resumeDownload(this.task, adapter.downloadCallback);
			break;
		}
	}
}

/*
 * Opens MusicAuditionActivity for one album row, passing the row's name and network path. When the
 * task is in state 16, it also passes the task's local file path.
 */
package com.dormelin.MyCars.MusicSetting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.xckevin.download.DownloadTask;

final class AuditionClickListener implements View.OnClickListener {
	private AlbumListAdapter adapter;
	private int position;
	private DownloadTask task;

	AuditionClickListener(AlbumListAdapter adapter, int position, DownloadTask task) {
		this.adapter = adapter;
		this.position = position;
		this.task = task;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(adapter.activity, MusicAuditionActivity.class);
		Bundle bundle = new Bundle();
		// The position indexes adapter.items as it is at click time.
		bundle.putString("name", adapter.items.get(this.position).getSubtitle());
		bundle.putString("netpath", adapter.items.get(this.position).getContent());
		boolean isLocal = false;
		// hasdl is true only in state 16, so localpath is present exactly when hasdl says so.
		if (this.task.getState() == 16) {
			bundle.putString("localpath", this.task.getFilePath());
			isLocal = true;
		}
		bundle.putBoolean("hasdl", isLocal);
		intent.putExtras(bundle);
		adapter.activity.startActivity(intent);
	}
}

/*
 * Turns a tap on a row's apply button into a message with what set to 33 for the adapter's
 * handler. The message carries the item's tag, subtitle and task file path.
 */
package com.dormelin.MyCars.MusicSetting;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

final class DownloadMessageListener implements View.OnClickListener {
	private AlbumListAdapter adapter;
	private int position;

	DownloadMessageListener(AlbumListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View view) {
		// All values are read from adapter.items at click time, so the stored position must still
		// be valid in the current list.
		Message message = new Message();
		message.what = 33;
		Bundle bundle = new Bundle();
		bundle.putString("id", adapter.items.get(this.position).getTag());
		bundle.putString("albumid", adapter.items.get(this.position).getTag());
		bundle.putString("name", adapter.items.get(this.position).getSubtitle());
		bundle.putString("url", adapter.items.get(this.position).getPayload().getFilePath());
		message.setData(bundle);
		adapter.handler.sendMessage(message);
	}
}

package com.dormelin.MyCars.MusicSetting;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

/** 
 * 根据回调消息类型调用参数回调
 */
final class MusicMessageHandler extends Handler {

	private OnlineMusicAlbumFragment fragment;

	MusicMessageHandler(OnlineMusicAlbumFragment fragment) {
		this.fragment = fragment;
	}

	public void handleMessage(final Message msg) {

		Bundle data = null;
		switch (msg.what) {

		// Message 33 carries url, id, name and albumid in its bundle and starts
		// activity.enableAlbum; errors are only printed.
		case 33:
			data = msg.getData();

			try {
				fragment.activity.enableAlbum(data.getString("url"),
						data.getString("id"), data.getString("name"),
						data.getString("albumid"));
			} catch (Exception e) {
				e.printStackTrace();
			}

			break;

		default:
			break;

		}
		super.handleMessage(msg);
	}

}

package com.dormelin.login;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.dormelin.util.AppConfig;

/**
 * Message 1: the profile details were saved. A signed-in user goes on to LoadActivity as "skip"
 * does; a guest just closes the screen.
 */
final class DetailHandler extends Handler {
	private final RegisterDetailActivity activity;

	DetailHandler(RegisterDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			if (!AppConfig.isGuest) {
				activity.startActivity(new Intent(activity, LoadActivity.class));
			}
			activity.finish();
		}
	}
}

package com.dormelin.Find;

import android.os.Handler;
import android.os.Message;

import com.dormelin.util.AppUtils;

final class SearchResultHandler extends Handler {
	/**
	 * Message 999 goes to AppUtils.dismissLoading; every message then reaches the base Handler.
	 */
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 999:
			AppUtils.dismissLoading();
			break;

		default:
			break;
		}
		super.handleMessage(msg);
	}
}

/*
 * On a long press of a sender's avatar, sends the adapter's handler a message with what set to 79
 * and the sender's name as obj, then consumes the press.
 */
package com.dormelin.club;

import android.os.Message;
import android.view.View;

import com.dormelin.ble.dao.ClubMessage;

final class UserNameLongClickListener implements View.OnLongClickListener {
	private ClubMessageAdapter adapter;
	private ClubMessage message;

	UserNameLongClickListener(ClubMessageAdapter adapter, ClubMessage message) {
		this.adapter = adapter;
		this.message = message;
	}

	@Override
	public final boolean onLongClick(View v) {
		Message msg = adapter.handler.obtainMessage();
		msg.what = 79;
		msg.obj = message.getUserName();
		adapter.handler.sendMessage(msg);
		return true;
	}
}

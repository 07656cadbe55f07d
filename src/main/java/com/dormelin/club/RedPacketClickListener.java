/*
 * Forwards a tap on a red packet card, with its message and parsed id, to the adapter's
 * actionListener as read at click time; with none set, the tap does nothing.
 */
package com.dormelin.club;

import android.view.View;

import com.dormelin.ble.dao.ClubMessage;

final class RedPacketClickListener implements View.OnClickListener {
	private int redPacketId;
	private ClubMessage message;
	private ClubMessageAdapter adapter;

	RedPacketClickListener(ClubMessageAdapter adapter, ClubMessage message, int redPacketId) {
		this.adapter = adapter;
		this.message = message;
		this.redPacketId = redPacketId;
	}

	@Override
	public final void onClick(View v) {
		if (adapter.actionListener != null) {
			adapter.actionListener.onRedPacketClick(message, redPacketId);
		}
	}
}

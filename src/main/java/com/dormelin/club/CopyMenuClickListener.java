/*
 * Runs when the copy popup is tapped. It puts the message content on the adapter's clipboard,
 * confirms with a toast, then dismisses the shared popup and clears the adapter's reference so the
 * next long press builds a new one.
 */
package com.dormelin.club;

import android.view.View;
import android.widget.Toast;

import com.dormelin.ble.R;
import com.dormelin.ble.dao.ClubMessage;

final class CopyMenuClickListener implements View.OnClickListener {
	private ClubMessageAdapter adapter;
	private ClubMessage message;

	CopyMenuClickListener(ClubMessageAdapter adapter, ClubMessage message) {
		this.adapter = adapter;
		this.message = message;
	}

	@Override
	public final void onClick(View v) {
		adapter.clipboard.setText(message.getMessageContent());

		Toast.makeText(adapter.activity,
				adapter.activity.getString(R.string.copy_success), Toast.LENGTH_SHORT)
				.show();
		if (adapter.popupWindow != null) {
			adapter.popupWindow.dismiss();
			adapter.popupWindow = null;
		}

	}
}

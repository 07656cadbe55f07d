/*
 * Turns message codes into UI work on the handler's thread. Codes 0, 1 and 6 show result toasts
 * and dismiss loading, 8 sets progress, 7 shows the activity dialog, 39 refreshes the list, 777
 * starts uploadFile and 5 announces sending. Codes 3 and 4 are Bluetooth-gated track actions, send
 * and record, whose arg1 is a list index.
 */
package com.dormelin.MyCars.MusicSetting;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.dormelin.ble.R;
import com.dormelin.util.AppConfig;
import com.dormelin.util.AppUtils;

final class MusicSettingHandler extends Handler {

	final MusicSettingActivity activity;

	MusicSettingHandler(MusicSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {

		case 6:
			Toast.makeText(this.activity,
					this.activity.getString(R.string.src_capacitynotenough),
					Toast.LENGTH_LONG).show();
			AppUtils.dismissLoading();
			break;
		case 0:
			Toast.makeText(this.activity,
					this.activity.getString(R.string.src_sendmusicfail),
					Toast.LENGTH_LONG).show();
			AppUtils.dismissLoading();
			break;
			
		case 1:
			Toast.makeText(this.activity, this.activity.getString(R.string.src_sendmusicsuccess), Toast.LENGTH_SHORT).show();
			// Success also closes fileConfig, the popup that case 4 creates.
			this.activity.fileConfig.dismiss();
			AppUtils.dismissLoading();
			break;
			
		case 777:
			this.activity.uploadFile();
			break;
			
		case 5:
			Toast.makeText(this.activity, this.activity.getString(R.string.src_startsending),
					0).show();
			break;
			
		case 3:
			// Same gate as a list tap: support, then connection, then isLocked, each with its own
			// toast.
			if (AppConfig.bluetoothSupported) {
				if (this.activity.bluetoothManager.isConnected()) {
					if (this.activity.isLocked) {
						int i = message.arg1;
						this.activity.progressLayout.setVisibility(View.VISIBLE);
						// If listType is 1 but customTracks is null or too short for arg1, the
						// normal list is tried instead; if that is too short as well, nothing is
						// sent and no toast appears.
						if ((this.activity.listType == 1)
								&& (this.activity.customTracks != null)
								&& (this.activity.customTracks.size() > i)) {
							this.activity.sendSelection(this.activity.customTracks
									.get(i).getNumber());
						} else {
							if ((this.activity.normalTracks == null)
									|| (this.activity.normalTracks.size() <= i))
								break;
							this.activity.sendSelection(this.activity.normalTracks
									.get(i).getNumber());
						}
					} else {
						Toast.makeText(
								this.activity,
								this.activity
										.getString(R.string.version_no_support),
								Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(
							this.activity,
							this.activity
									.getString(R.string.bluetooth_no_connect),
							Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(this.activity,
						this.activity.getString(R.string.bluetooth_no_support),
						Toast.LENGTH_SHORT).show();
			}
			break;
		case 4:
			if (AppConfig.bluetoothSupported) {
				if (this.activity.bluetoothManager.isConnected()) {
					if (this.activity.isLocked) {
						if (AppUtils.isExternalStorageMounted()) {
							String musicName;		
							// Unlike case 3, arg1 isn't range-checked here, so the sender must
							// pass a valid index into the list that listType names.
							if (this.activity.listType == 1) {
								musicName = this.activity.customTracks
										.get(message.arg1).getDescription();
							} else {
								musicName = 	this.activity.normalTracks
										.get(message.arg1).getDescription();
							}
						this.activity.fileConfig = new RecordPopup(
									this.activity,
									this.activity.handler,
									musicName);
						this.activity.fileConfig
									.setAnimationStyle(R.style.PopupAnimation);
						// Gravity 80 is Gravity.BOTTOM, which anchors the popup to the bottom of
						// the window.
						this.activity.fileConfig.showAtLocation(this.activity
									.getWindow().getDecorView(), 80, 0, 0);
						// Recording mode stays on until PopupDismissListener turns it off when the
						// popup closes.
						this.activity.adapter.setRecording(true);
						this.activity.adapter.notifyDataSetChanged();
						this.activity.fileConfig
									.setOnDismissListener(new PopupDismissListener(
											this));
						} else {
							Toast.makeText(
									this.activity,
									this.activity
											.getString(R.string.src_insertsdcard),
									Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(
								this.activity,
								this.activity
										.getString(R.string.version_no_support),
								Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(
							this.activity,
							this.activity
									.getString(R.string.bluetooth_no_connect),
							Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(this.activity,
						this.activity.getString(R.string.bluetooth_no_support),
						Toast.LENGTH_SHORT).show();
			}
			break;
		case 7:
			this.activity.showDialog();
			break;
		case 8:
			// arg1 carries the percent; MusicSendThread sends values from 0 to 100.
			AppUtils.setProgress(message.arg1);
			break;
		case 39:
			this.activity.refreshList();
			break;
		}
		// Runs for every code, handled or not.
		super.handleMessage(message);
	}
}

/*
 * Highlights the tapped row, then checks Bluetooth support, connection and isLocked in turn,
 * showing a toast for the first check that fails. When all pass, it shows the progress layout and
 * sends the tapped track's number.
 */
package com.dormelin.MyCars.MusicSetting;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Toast;

import com.dormelin.ble.R;
import com.dormelin.util.AppConfig;

final class MusicListItemClickListener implements OnItemClickListener {

	private MusicSettingActivity activity;

	MusicListItemClickListener(MusicSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent,
			View view, int position, long id) {
		this.activity.adapter.setSelected(position);
		this.activity.adapter.notifyDataSetChanged();
		if (AppConfig.bluetoothSupported) {
			if (this.activity.bluetoothManager.isConnected()) {
				if (this.activity.isLocked) {
					this.activity.progressLayout.setVisibility(View.VISIBLE);
					// position indexes the list that listType names, with no bounds check. It is
					// valid only while the adapter shows that same list, which
					// MusicIndexResponseHandler arranges.
					if (this.activity.listType == 1){
						this.activity.sendSelection(this.activity.customTracks.get(position).getNumber());
					} else {
						this.activity.sendSelection(this.activity.normalTracks.get(position).getNumber());
					}
				} else {
					Toast.makeText(this.activity, this.activity.getString(R.string.version_no_support), Toast.LENGTH_SHORT).show();					
				}
			} else {
				Toast.makeText(this.activity, this.activity.getString(R.string.bluetooth_no_connect), Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(this.activity, this.activity.getString(R.string.bluetooth_no_support), Toast.LENGTH_SHORT).show();
		}
	}
}

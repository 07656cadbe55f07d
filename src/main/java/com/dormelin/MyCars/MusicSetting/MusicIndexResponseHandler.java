/*
 * Handles the music index reply. When the code matches AppConfig.SUCCESS_CODE, it empties both
 * activity track lists, sorts each data item into one of them, and points the adapter at one list
 * before redrawing. The list shown must be the one listType names, because taps and handler
 * messages use listType to look up a row position.
 */
package com.dormelin.MyCars.MusicSetting;

import android.widget.Toast;

import com.app.music.bean.MusicItem;
import okhttp3.Request;
import com.dormelin.ble.R;
import com.dormelin.util.AppConfig;
import com.dormelin.util.AppUtils;
import com.dormelin.util.network.JsonResponseCallback;

import org.json.JSONArray;
import org.json.JSONObject;

final class MusicIndexResponseHandler extends JsonResponseCallback {

	private MusicSettingActivity activity;

	MusicIndexResponseHandler(MusicSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onError(Request request, Exception exception) {
	}

	@Override
	public final void onSuccess(JSONObject response) {
		try {
			String code = response.getString("code");
			response.getString("message");
			response.toString();
			if (code.equals(AppConfig.SUCCESS_CODE)) {
				// Cleared first so a repeated fetch replaces the entries instead of appending to
				// them.
				this.activity.normalTracks.clear();
				this.activity.customTracks.clear();
				new MusicItem();
				JSONArray dataArray = response.getJSONArray("data");
				// The loop has no exit test of its own; it ends only in the branch after the last
				// item, so the adapter is updated once, with both lists complete.
				for (int i = 0;; ++i) {
					if (i >= dataArray.length()) {
						// For carType "1" the list is chosen by language, and listType follows it,
						// so a tap and an upload index the list shown. Otherwise it is chosen by
						// listType.
						if (AppConfig.isSeries(this.activity.carType, "1")) {
							this.activity.listType = this.activity.isChinese ? 1 : 0;
							if (this.activity.isChinese) {
								this.activity.adapter.setItems(this.activity.customTracks);
							}
							else {
								this.activity.adapter.setItems(this.activity.normalTracks);
							}
						}
						else {
							if (this.activity.listType == 1) {
								this.activity.adapter.setItems(this.activity.customTracks);
							}
							else {
								this.activity.adapter.setItems(this.activity.normalTracks);
							}
						}
						this.activity.adapter.notifyDataSetChanged();
						break;
					}
					else {
						JSONObject itemObject = dataArray.getJSONObject(i);
						MusicItem musicItem = new MusicItem();
						itemObject.getString("carMusicId");
						// musicNumber is the value sendSelection later sends to the car when this
						// row is chosen.
						musicItem.setNumber(itemObject.getInt("musicNumber"));
						musicItem.setDescription(itemObject.getString("description"));
						// Items whose description AppUtils.containsChinese accepts go to the custom
						// list; all others go to the normal list.
						if (AppUtils.containsChinese(musicItem
								.getDescription())) {
							this.activity.customTracks.add(musicItem);
						}
						else {
							this.activity.normalTracks.add(musicItem);
						}
					}
				}
			} else {
				// Any other code leaves both lists unchanged and shows a short failure toast.
				Toast.makeText(this.activity, this.activity.getString(R.string.src_getmusicindexfail), 0).show();
			}
		} catch (Exception e) {
		}
	}

}

/*
 * Handles the reply listing senders of unread notes. noteUsers is rebuilt from the server data,
 * then newNoteUsers is set to those senders plus the stored ones. The merged list is saved, and
 * message 1 redraws it.
 */
package com.dormelin.MyInformation;

import com.dormelin.util.network.JsonResponseCallback;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads the senders of unread notes (data: fromUserId, fromAvatar, fromUserName, fromUserType,
 * messageCount each), adds the senders kept from earlier visits, stores the list and redraws it.
 */
final class NoteListCallback extends JsonResponseCallback {

	private NewNoteActivity activity;

	NoteListCallback(NewNoteActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onError(okhttp3.Request error, Exception e) {
	}

	@Override
	public final void onSuccess(JSONObject json) {
		try {
			if (json.getString("code").contains("N")) {
				// A missing "data" throws before either list is cleared, so both lists are left as
				// they were.
				JSONArray array = json.getJSONArray("data");
				activity.noteUsers.clear();
				for (int i = 0; i < array.length(); i++) {
					JSONObject item = array.getJSONObject(i);
					NoteEntry entry = new NoteEntry();
					entry.userId = item.optString("fromUserId");
					entry.avatar = item.optString("fromAvatar");
					entry.userName = item.optString("fromUserName");
					entry.userType = item.optInt("fromUserType");
					// optInt gives 0 for a missing count, which hides that sender's badge.
					entry.count = item.optInt("messageCount");
					activity.noteUsers.add(entry);
				}
				activity.newNoteUsers.clear();
				activity.newNoteUsers.addAll(activity.noteUsers);
				// The merge runs before the save, so the stored list includes both fresh and kept
				// senders, and message 1 is sent last so the redraw sees the final list.
				activity.mergeStoredNoteUsers();
				activity.saveNewNoteUsers();
				activity.handler.sendEmptyMessage(1);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}

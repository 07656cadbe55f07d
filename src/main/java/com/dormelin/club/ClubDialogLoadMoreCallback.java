/*
 * Handles the reply to a request for older club messages. On a code containing N it inserts the
 * received messages at the top of the activity's list, saves each to the message store, refreshes
 * the adapter and positions the list. An empty array instead gives a "no more" toast. E03000 shows
 * the logout dialog, and other E codes toast the server message. A transport error stops the
 * refresh and toasts a network failure.
 */
package com.dormelin.club;

import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.dormelin.ble.R;
import com.dormelin.ble.dao.ClubMessage;
import com.dormelin.util.LogoutHelper;
import com.dormelin.util.network.JsonResponseCallback;

import org.json.JSONArray;
import org.json.JSONObject;

final class ClubDialogLoadMoreCallback extends JsonResponseCallback {
    
    private ClubDialogActivity activity;

    ClubDialogLoadMoreCallback(ClubDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(okhttp3.Request error, Exception e) {
        activity.listView.onRefreshComplete();
        new StringBuilder(" onFailure").append(e.toString());
        Toast.makeText(activity, R.string.network_connect_fail, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(JSONObject response) {
        // Every reply ends the pull, whatever its code, so older messages can be pulled again.
        activity.listView.onRefreshComplete();
        response.toString();
        try {
            String code = response.getString("code");
            String message = response.getString("message");
            if (code.contains("N")) {
                if (response.has("data")) {
                    JSONObject dataObj = response.getJSONObject("data");
                    JSONArray dataArray = dataObj.getJSONArray("data");
                    if (dataArray.length() > 0) {
                        // Index length-1-i visits the elements in order 0, 1, 2 and each one is
                        // inserted at position 0. For [a, b, c] the list therefore begins c, b, a.
                        for (int i = dataArray.length() - 1; i >= 0; i--) {
                            JSONObject miniObject = dataArray.getJSONObject(dataArray
                                    .length() - 1 - i);
                            ClubMessage clubMessage = activity.gson.fromJson(
                                    miniObject.toString(), ClubMessage.class);
                            activity.messages.add(0, clubMessage);
                            activity.messageStore.saveMessage(clubMessage);
                        }
                        activity.adapter.notifyDataSetChanged();
                        activity.listView.onRefreshComplete();
                        // The new messages fill indexes 0 to length-1. With 3 new rows, selecting
                        // index 2 shows the lowest new row, just above what was the first message
                        // before.
                        activity.listView.setSelection(dataArray.length() - 1);
                        // When the activity asks to stay at the end, this replaces the earlier
                        // selection with one past the last row.
                        if (activity.shouldScrollToEnd) {
                            activity.listView.setSelection(activity.messages.size());
                        }
                    } else {
                        Toast.makeText(activity, activity.getString(R.string.myinformation_note_note_more_null), Toast.LENGTH_SHORT).show();
                        activity.listView.onRefreshComplete();
                    }
                }
            
                // The pull mode is reset for every success code, whether or not the reply had
                // data.
                activity.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

            } else if (code.equals("E03000")) {
                // E03000 is matched before the general E test, since it also contains E.
                LogoutHelper.showLogoutDialog(activity);
            } else if (code.contains("E")){
                Toast.makeText(activity, message, Toast.LENGTH_SHORT)
                        .show();
            }
        } catch (Exception e) {
            e.toString();
            e.printStackTrace();
        }
    }

}

/*
 * Handles the reply to a request for older messages from the pull-to-refresh list. It prepends the
 * returned rows to the activity's messages and keeps the formerly first row in view. Unlike
 * LoadMessagesCallback, it never clears the list, cuts createTime directly without
 * DeviceInfo.formatServerTime, and never touches the socket. A data array with fewer than two rows
 * is reported with a no-more-messages toast.
 */
package com.dormelin.MyInformation;

import android.widget.Toast;

import com.dormelin.ble.R;
import com.dormelin.util.LogoutHelper;
import com.dormelin.util.network.JsonResponseCallback;

import org.json.JSONArray;
import org.json.JSONObject;

final class LoadMoreMessagesCallback extends JsonResponseCallback {
    private NoteDialogueActivity activity;

    LoadMoreMessagesCallback(NoteDialogueActivity noteDialogueActivity) {
        activity = noteDialogueActivity;
    }

    @Override
    public final void onError(okhttp3.Request error, Exception exception) {
        Toast.makeText(activity, R.string.network_connect_fail, Toast.LENGTH_SHORT).show();
        // The refresh indicator is ended on error too, so a failed request does not leave it
        // spinning.
        activity.listView.onRefreshComplete();
    }

    @Override
    public final void onSuccess(JSONObject response) {
        // Completing the refresh before parsing stops the indicator even when the reply fails to
        // parse or carries an error code.
        activity.listView.onRefreshComplete();

        try {
            String code = response.getString("code");
            String msg = response.getString("message");
            if (code.contains("N")) {
                response.toString();
                if (response.has("data")) {
                    JSONArray array = response.getJSONObject("data").getJSONArray("data");

                    // Index 0 is always skipped, so rows are added only for length 2 or more. A
                    // 5-element array adds 4 rows; length 1 or 0 gives the toast.
                    if (array.length() > 1) {
                        for (int i = 1; i < array.length(); i++) {
                            JSONObject obj = array.getJSONObject(i);
                            UserInfo userInfo = new UserInfo();

                            if (obj.has("createTime")) {
                                // The raw createTime keeps characters 0-9, a space, then
                                // characters 11-15, so seconds and anything after them are
                                // dropped.
                                userInfo.setEmail(obj.getString("createTime").substring(0, 10) + " "
                                        + obj.getString("createTime").substring(11, 16));
                            }
                            if (obj.has("messageContent")) {
                                userInfo.setPhone(obj.getString("messageContent"));
                            }
                            if (obj.has("fromUserId")) {
                                userInfo.setName(obj.getString("fromUserId"));
                            }
                            if (obj.has("messageId")) {
                                userInfo.setAvatar(obj.getString("messageId"));
                            }
                            if (obj.has("fromUserName")) {
                                obj.getString("fromUserName");
                            }
                            if (obj.has("fromAvatar")) {
                                userInfo.setAddress(obj.getString("fromAvatar"));
                            }
                            // Every row goes to index 0, so server rows [x, A, B, C] land as C, B,
                            // A ahead of the rows already shown.
                            activity.messages.add(0, userInfo);
                        }
                        // 刷新聊天列表
                        activity.adapter.notifyDataSetChanged();
                        // array.length() - 1 equals the number of rows just added, which is the
                        // new position of the previously first row. Receiving 5 elements adds 4
                        // rows and selects position 4, so the view stays where the user was.
                        activity.listView.setSelection(array.length() - 1);
                    } else {
                        Toast.makeText(activity, activity.getString(R.string.myinformation_note_note_more_null), Toast.LENGTH_SHORT).show();
                    }
                }
            } else if (code.equals("E03000")) {
                LogoutHelper.showLogoutDialog(activity);
            } else if (code.contains("E")) {
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

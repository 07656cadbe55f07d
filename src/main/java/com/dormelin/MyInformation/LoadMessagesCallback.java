/*
 * Handles the reply to the first message-list request. On a success code, it replaces the
 * activity's shared messages list with the rows from data.data, refreshes the adapter and moves
 * the list to its end. It then calls connectSocket when socketClient.start2() is false. The code
 * "E03000" opens the logout dialog, other "E" codes toast the server message, and network failures
 * toast a fixed text. Any exception inside onSuccess is caught and printed.
 */
package com.dormelin.MyInformation;

import android.widget.Toast;

import com.dormelin.ble.R;
import com.dormelin.util.DeviceInfo;
import com.dormelin.util.LogoutHelper;
import com.dormelin.util.MyApplication;
import com.dormelin.util.network.JsonResponseCallback;

import java.text.ParseException;

import org.json.JSONArray;
import org.json.JSONObject;

final class LoadMessagesCallback extends JsonResponseCallback {
    private NoteDialogueActivity activity;

    LoadMessagesCallback(NoteDialogueActivity noteDialogueActivity) {
        activity = noteDialogueActivity;
    }

    @Override
    public final void onError(okhttp3.Request error, Exception exception) {
        Toast.makeText(activity, R.string.network_connect_fail, Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onSuccess(JSONObject response) {
        try {
            String code = response.getString("code");
            String msg = response.getString("message");
            // Success is detected by "N" anywhere in the code, and it is checked before the error
            // branches. So a code containing both "N" and "E" is handled as success.
            if (code.contains("N")) {
                response.toString();
                if (response.has("data")) {
                    JSONArray array = response.getJSONObject("data").getJSONArray("data");
                    // The list is cleared only when data is present, so a success reply without
                    // data keeps the current rows.
                    activity.messages.clear();

                    // Each server row becomes one UserInfo. The fields are reused: the time goes
                    // in email, the content in phone, the sender id in name, the message id in
                    // avatar and the sender avatar URL in address. NoteDialogueAdapter reads them
                    // back the same way.
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject obj = array.getJSONObject(i);
                        UserInfo userInfo = new UserInfo();

                        if (obj.has("createTime")) {
                            try {
                                // The formatted time keeps characters 0-9, a space, then
                                // characters 11-15. A "yyyy-MM-dd HH:mm:ss" value thus becomes
                                // "yyyy-MM-dd HH:mm", dropping the seconds.
                                String createTime = DeviceInfo.formatServerTime(obj.getString("createTime"));
                                userInfo.setEmail(createTime.substring(0, 10) + " " + createTime.substring(11, 16));
                            } catch (ParseException e) {
                                e.printStackTrace();
                                // A parse failure stores an empty string instead of leaving the
                                // time null.
                                userInfo.setEmail("");
                            }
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
                        // Inserting at index 0 reverses server order: server rows A, B, C end up
                        // in the list as C, B, A.
                        activity.messages.add(0, userInfo);
                    }
                    // 刷新聊天列表
                    activity.adapter.notifyDataSetChanged();
                    // Selecting messages.size(), the position just past the last row, moves the
                    // list to its bottom after the refresh.
                    activity.listView.setSelection(activity.messages.size());
                }

                if (!MyApplication.getInstance().socketClient.start2()) {
                    MyApplication.getInstance().connectSocket();
                }
            } else if (code.equals("E03000")) {
                // "E03000" is tested before the general "E" branch, so it shows the logout dialog
                // instead of the message toast.
                LogoutHelper.showLogoutDialog(activity);
            } else if (code.contains("E")) {
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Handles the reply to the initial notes request. It replaces activity.messages with the returned
 * entries, refreshes the adapter, scrolls to the bottom and then makes sure the socket connection
 * is running. Fields map as in the load-more reply, but times pass through
 * DeviceInfo.formatServerTime first. Error codes show a logout dialog or a toast.
 */
package com.dormelin.module.go;

import android.widget.Toast;

import com.dormelin.ble.R;
import com.dormelin.MyInformation.UserInfo;
import com.dormelin.util.DeviceInfo;
import com.dormelin.util.LogoutHelper;
import com.dormelin.util.MyApplication;
import com.dormelin.util.network.JsonResponseCallback;

import java.text.ParseException;

import org.json.JSONArray;
import org.json.JSONObject;

final class LoadNotesCallback extends JsonResponseCallback
{
    private GameNoteDialogueActivity activity;
    
    LoadNotesCallback(final GameNoteDialogueActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onError(final okhttp3.Request httpError, final Exception ex) {
        Toast.makeText(this.activity, R.string.network_connect_fail, 0).show();
    }
    
    @Override
    public final void onSuccess(final JSONObject jsonObject) {
        try {
            final String string = jsonObject.getString("code");
            final String string2 = jsonObject.getString("message");
            if (string.contains("N")) {
                jsonObject.toString();
                if (jsonObject.has("data")) {
                    final JSONArray jsonArray = jsonObject.getJSONObject("data").getJSONArray("data");
                    // Clearing first makes a reload replace the list rather than append to it; the
                    // clear happens only when "data" is present.
                    this.activity.messages.clear();
                    for (int i = 0; i < jsonArray.length(); ++i) {
                        final JSONObject item = jsonArray.getJSONObject(i);
                        final UserInfo userInfo = new UserInfo();
                        if (item.has("createTime")) {
                            try {
                                final String time = DeviceInfo.formatServerTime(item.getString("createTime"));
                                // A ParseException from formatServerTime leaves an empty time. A
                                // formatted result shorter than 16 characters throws
                                // StringIndexOutOfBoundsException instead, which reaches the outer
                                // catch and stops the load with the list only partly rebuilt.
                                userInfo.setEmail(time.substring(0, 10) + " " + time.substring(11, 16));
                            }
                            catch (ParseException ex) {
                                ex.printStackTrace();
                                userInfo.setEmail("");
                            }
                        }
                        if (item.has("messageContent")) {
                            userInfo.setPhone(item.getString("messageContent"));
                        }
                        if (item.has("fromUserId")) {
                            userInfo.setName(item.getString("fromUserId"));
                        }
                        if (item.has("messageId")) {
                            userInfo.setAvatar(item.getString("messageId"));
                        }
                        // Inserting each entry at index 0 reverses the server order, so the last
                        // array entry becomes row 0 and the first becomes the bottom row.
                        this.activity.messages.add(0, userInfo);
                    }
                    this.activity.noteAdapter.notifyDataSetChanged();
                    this.activity.messageList.setSelection(this.activity.messages.size());
                }
                // Runs for every success reply, with or without "data"; when socketClient.start2()
                // returns false, the application is asked to connect the socket.
                if (!this.activity.socketClient.start2()) {
                    MyApplication.getInstance().connectSocket();
                }
            }
            else if (string.equals("E03000")) {
                LogoutHelper.showLogoutDialog(this.activity);
            }
            else if (string.contains("E")) {
                Toast.makeText(this.activity, (CharSequence)string2, 0).show();
            }
        }
        catch (Exception ex2) {
            ex2.printStackTrace();
        }
    }
}

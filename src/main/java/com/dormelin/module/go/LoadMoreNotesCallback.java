/*
 * Handles the reply to a request for older notes. Returned entries become UserInfo rows, with the
 * time in email, the content in phone, the sender id in name and the message id in avatar. These
 * rows are inserted above the rows already in activity.messages. The adapter is then refreshed and
 * the list stays on the row that was on top before. Error codes lead to a logout dialog or a
 * toast.
 */
package com.dormelin.module.go;

import android.widget.Toast;

import com.dormelin.ble.R;
import com.dormelin.MyInformation.UserInfo;
import com.dormelin.util.LogoutHelper;
import com.dormelin.util.network.JsonResponseCallback;

import org.json.JSONArray;
import org.json.JSONObject;

final class LoadMoreNotesCallback extends JsonResponseCallback
{
    private GameNoteDialogueActivity activity;
    
    LoadMoreNotesCallback(final GameNoteDialogueActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onError(final okhttp3.Request httpError, final Exception ex) {
        Toast.makeText(this.activity, R.string.network_connect_fail, 0).show();
        this.activity.messageList.onRefreshComplete();
    }
    
    @Override
    public final void onSuccess(final JSONObject jsonObject) {
        // The refresh indicator is stopped before parsing, so a malformed reply that ends in the
        // catch still finishes the refresh.
        this.activity.messageList.onRefreshComplete();
        try {
            final String string = jsonObject.getString("code");
            final String string2 = jsonObject.getString("message");
            // Any code containing "N" counts as success and is tested before the "E03000" and "E"
            // checks, so a code holding both letters takes this branch.
            if (string.contains("N")) {
                jsonObject.toString();
                if (jsonObject.has("data")) {
                    final JSONArray jsonArray = jsonObject.getJSONObject("data").getJSONArray("data");
                    if (jsonArray.length() > 1) {
                        String substring;
                        String substring2;
                        // the first entry is skipped
                        for (int i = 1; i < jsonArray.length(); ++i) {
                            final JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                            final UserInfo userInfo = new UserInfo();
                            if (jsonObject2.has("createTime")) {
                                // Keeps characters 0–9 and 11–15 and joins them with a space, so a
                                // value shaped "yyyy-MM-ddTHH:mm:ss" shows as "yyyy-MM-dd HH:mm".
                                // A shorter string throws, and the outer catch abandons the rest
                                // of the page.
                                substring = jsonObject2.getString("createTime").substring(0, 10);
                                substring2 = jsonObject2.getString("createTime").substring(11, 16);
                                userInfo.setEmail(substring + " " + substring2);
                            }
                            if (jsonObject2.has("messageContent")) {
                                userInfo.setPhone(jsonObject2.getString("messageContent"));
                            }
                            if (jsonObject2.has("fromUserId")) {
                                userInfo.setName(jsonObject2.getString("fromUserId"));
                            }
                            if (jsonObject2.has("messageId")) {
                                userInfo.setAvatar(jsonObject2.getString("messageId"));
                            }
                            // Each entry is inserted at index 0, so the page ends up reversed:
                            // entries [a, b, c] add b and then c, leaving c, b above the old rows.
                            this.activity.messages.add(0, userInfo);
                        }
                        this.activity.noteAdapter.notifyDataSetChanged();
                        // The selection equals the number of rows inserted, so three entries (two
                        // added) select index 2, the row that was first before loading.
                        this.activity.messageList.setSelection(jsonArray.length() - 1);
                    }
                    else {
                        Toast.makeText(this.activity, (CharSequence)this.activity.getString(R.string.myinformation_note_note_more_null), 0).show();
                    }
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

/*
 * Handles the reply to sending a note message from NoteDialogueActivity. On a code containing "N",
 * it decodes the data into NoteSendData with SocketPacket's Gson, appends a local entry to the
 * activity's message list, clears the input and scrolls to the end. It then forwards the packed
 * message over the shared socket client if start2 returns true, or otherwise posts 1102 to the
 * application's socket handler. E03000 opens the logout dialog; other codes containing E toast the
 * server message.
 */
package com.dormelin.MyInformation;

import android.widget.Toast;

import com.dormelin.JavaBean.Socket.NoteSendData;
import com.dormelin.MyInformation.frame.SocketPacket;
import com.dormelin.ble.R;
import com.dormelin.util.LogoutHelper;
import com.dormelin.util.MyApplication;
import com.dormelin.util.network.JsonResponseCallback;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

final class NoteDialogueSendCallback extends JsonResponseCallback {
    private NoteDialogueActivity activity;

    NoteDialogueSendCallback(NoteDialogueActivity noteDialogueActivity) {
        this.activity = noteDialogueActivity;
    }

    @Override
    public final void onError(okhttp3.Request httpError, Exception exception) {
        Toast.makeText(this.activity, this.activity.getString(R.string.src_requestfail), 0).show();
        this.activity.progressLayout.setVisibility(8);
    }

    @Override
    public final void onSuccess(JSONObject jSONObject) {
        // The spinner is hidden first, so every success path, including one that throws, leaves it
        // off.
        this.activity.progressLayout.setVisibility(8);
        try {
            String string = jSONObject.getString("code");
            String string2 = jSONObject.getString("message");
            if (string.contains("N")) {
                jSONObject.toString();
                NoteSendData noteSendData = SocketPacket.getGson().fromJson(jSONObject.getString("data"), NoteSendData.class);
                // UserInfo is reused as a chat entry: email holds the local send time and phone
                // holds the message text.
                UserInfo userInfo = new UserInfo();
                // "HH" counts hours 0-23, so five past midnight prints as 00:05. The time is
                // local, not taken from the reply.
                userInfo.setEmail(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
                userInfo.setPhone(noteSendData.getMessageContent());
                this.activity.messages.add(userInfo);
                this.activity.adapter.notifyDataSetChanged();
                this.activity.messageInput.setText("");
                this.activity.listView.setSelection(this.activity.messages.size());
                NoteDialogueActivity.scrollToLatest(this.activity);
                if (MyApplication.getInstance().socketClient.start2()) {
                    MyApplication.getInstance().socketClient.onNoteMessage(SocketPacket.packNoteSend(noteSendData));
                } else {
                    // When start2 returns false, the message is not forwarded in this callback;
                    // only message 1102 is posted.
                    MyApplication.getInstance().socketHandler.sendEmptyMessage(1102);
                }
            } else if (string.equals("E03000")) {
                LogoutHelper.showLogoutDialog(this.activity);
            } else if (string.contains("E")) {
                Toast.makeText(this.activity, string2, 0).show();
            }
        } catch (Exception e) {
            e.toString();
            e.printStackTrace();
        }
    }
}

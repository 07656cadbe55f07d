/*
 * Handles a send reply for NoteDialogueActivity in the same way as NoteDialogueSendCallback. A
 * code containing "N" decodes NoteSendData, adds a timestamped local entry, clears the input,
 * scrolls, and then forwards the packed message over the socket client, or posts 1102 when start2
 * returns false. E03000 opens the logout dialog and other E codes toast the message. Only onError
 * differs: it hides the progress layout before the toast.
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

final class NoteDialogueSendErrorCallback extends JsonResponseCallback {
    private NoteDialogueActivity activity;

    NoteDialogueSendErrorCallback(NoteDialogueActivity noteDialogueActivity) {
        this.activity = noteDialogueActivity;
    }

    @Override
    public final void onError(okhttp3.Request httpError, Exception exception) {
        this.activity.progressLayout.setVisibility(8);
        Toast.makeText(this.activity, this.activity.getString(R.string.src_requestfail), 0).show();
    }

    @Override
    public final void onSuccess(JSONObject jSONObject) {
        // Hidden before parsing, so an exception below still leaves the spinner off.
        this.activity.progressLayout.setVisibility(8);
        try {
            String string = jSONObject.getString("code");
            String string2 = jSONObject.getString("message");
            // Codes are matched by substring, so any code containing N counts as success; this
            // check runs before the E cases.
            if (string.contains("N")) {
                jSONObject.toString();
                NoteSendData noteSendData = SocketPacket.getGson().fromJson(jSONObject.getString("data"), NoteSendData.class);
                // email carries the local send time and phone the message text for the list entry.
                UserInfo userInfo = new UserInfo();
                // Local time formatted with "HH", so hours run 0-23.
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
                    // This message is not retried here after 1102 is posted.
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

/*
 * Handles the reply to sending a note. On success the returned message is appended as the bottom
 * own-side row, the input is cleared, the list scrolls to the end and activity.saveDialogueUser()
 * runs. The message is then pushed over the socket, or handed to the application's socket handler
 * when the socket is not running.
 */
package com.dormelin.module.go;

import android.widget.Toast;

import com.dormelin.JavaBean.Socket.NoteSendData;
import com.dormelin.ble.R;
import com.dormelin.MyInformation.UserInfo;
import com.dormelin.MyInformation.frame.SocketPacket;
import com.dormelin.util.LogoutHelper;
import com.dormelin.util.MyApplication;
import com.dormelin.util.network.JsonResponseCallback;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

final class SendNoteCallback extends JsonResponseCallback
{
    private GameNoteDialogueActivity activity;
    
    SendNoteCallback(final GameNoteDialogueActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onError(final okhttp3.Request httpError, final Exception ex) {
        Toast.makeText(this.activity, R.string.network_connect_fail, 0).show();
        // The send button and progress layout are restored first on both paths, so a failed or
        // malformed reply still lets the user send again.
        this.activity.sendButton.setClickable(true);
        this.activity.progressLayout.setVisibility(8);
    }
    
    @Override
    public final void onSuccess(final JSONObject jsonObject) {
        this.activity.sendButton.setClickable(true);
        this.activity.progressLayout.setVisibility(8);
        try {
            final String string = jsonObject.getString("code");
            final String string2 = jsonObject.getString("message");
            if (string.contains("N")) {
                jsonObject.toString();
                final NoteSendData noteSendData = SocketPacket.getGson().fromJson(jsonObject.getString("data"), NoteSendData.class);
                final UserInfo userInfo = new UserInfo();
                // The row's time is the local send time, in the same "yyyy-MM-dd HH:mm" shape as
                // loaded rows. Its name stays unset, so the adapter draws it on the own side.
                userInfo.setEmail(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
                userInfo.setPhone(noteSendData.getMessageContent());
                this.activity.messages.add(userInfo);
                this.activity.noteAdapter.notifyDataSetChanged();
                this.activity.inputEdit.setText((CharSequence)"");
                this.activity.messageList.setSelection(this.activity.messages.size());
                this.activity.saveDialogueUser();
                // When socketClient.start2() reports true, the note is packed with
                // SocketPacket.packNoteSend and sent directly; otherwise message 1103 goes to
                // socketHandler.
                if (this.activity.socketClient.start2()) {
                    this.activity.socketClient.onNoteMessage(SocketPacket.packNoteSend(noteSendData));
                    return;
                }
                MyApplication.getInstance().socketHandler.sendEmptyMessage(1103);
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

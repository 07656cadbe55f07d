/*
 * Handles the server reply to sending a note. Both outcomes first re-enable the send button and
 * hide the progress layout. On a success code, it parses the data field into a NoteSendData with
 * the Gson from SocketPacket, then appends a local row carrying the returned content. It clears
 * the input, scrolls to the newest row, and then forwards the packed message over the socket or
 * posts an empty message to the socket handler. Error codes follow the same order as the load
 * callbacks.
 */
package com.dormelin.MyInformation;

import android.view.View;
import android.widget.Toast;

import com.dormelin.JavaBean.Socket.NoteSendData;
import com.dormelin.ble.R;
import com.dormelin.util.LogoutHelper;
import com.dormelin.util.MyApplication;
import com.dormelin.util.network.JsonResponseCallback;
import com.dormelin.MyInformation.frame.SocketPacket;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

final class SendMessageCallback extends JsonResponseCallback {
    private NoteDialogueActivity activity;

    SendMessageCallback(NoteDialogueActivity noteDialogueActivity) {
        activity = noteDialogueActivity;
    }

    @Override
    public final void onError(okhttp3.Request error, Exception exception) {
        Toast.makeText(activity, R.string.network_connect_fail, Toast.LENGTH_SHORT).show();
        // Restoring the button and hiding progress here, as onSuccess does, leaves the screen
        // ready for another send after either outcome.
        activity.sendButton.setClickable(true);
        activity.progressLayout.setVisibility(View.GONE);
    }

    @Override
    public final void onSuccess(JSONObject response) {
        activity.sendButton.setClickable(true);
        activity.progressLayout.setVisibility(View.GONE);

        try {
            String code = response.getString("code");
            String msg = response.getString("message");
            if (code.contains("N")) {
                response.toString();

                // data is read as a JSON string and mapped by Gson. The row's content comes from
                // this parsed bean, not from the input box.
                NoteSendData bean = SocketPacket.getGson().fromJson(response.getString("data"), NoteSendData.class);

                UserInfo info = new UserInfo();
                // The time shown is the device clock at reply time, in the same 16-character shape
                // as loaded rows. "HH" runs 0-23. Only time and content are set, so the null name
                // puts this row on the own side.
                info.setEmail(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
                info.setPhone(bean.getMessageContent());
                // The row is appended at the end, unlike loaded rows, which are inserted at index
                // 0, so the newest message is last.
                activity.messages.add(info);
                activity.adapter.notifyDataSetChanged();
                activity.messageInput.setText("");
                // The list is moved to its end both by a direct selection and by
                // NoteDialogueActivity.scrollToLatest.
                activity.listView.setSelection(activity.messages.size());
                NoteDialogueActivity.scrollToLatest(activity);

                // When start2() is true, the same bean is packed with SocketPacket.packNoteSend
                // and handed to onNoteMessage. Otherwise the socket handler receives an empty
                // message instead.
                if (MyApplication.getInstance().socketClient.start2()) {
                    MyApplication.getInstance().socketClient.onNoteMessage(SocketPacket.packNoteSend(bean));
                } else {
                    MyApplication.getInstance().socketHandler.sendEmptyMessage(1102);
                }
            } else if (code.equals("E03000")) {
                // "E03000" is checked before the general "E" branch, so it opens the logout dialog
                // instead of toasting the server message.
                LogoutHelper.showLogoutDialog(activity);
            } else if (code.contains("E")) {
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

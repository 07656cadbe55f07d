/*
 * Handles the server's reply to posting a comment. On the success code it hides the progress
 * overlay, shows a toast and sends message 71 so CommentHandler bumps the count and reloads. It
 * then clears the input, hint and reply target so the next post is not a reply.
 */
package com.dormelin.Share.comment;

import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.dormelin.ble.R;
import com.dormelin.util.AppConfig;
import com.dormelin.util.LogoutHelper;
import com.dormelin.util.network.JsonResponseCallback;

import org.json.JSONObject;

final class PostCommentCallback extends JsonResponseCallback {
    private CommentListActivity activity;

    PostCommentCallback(CommentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(okhttp3.Request httpError, Exception ex) {
        activity.progressLayout.setVisibility(View.GONE);
        Toast.makeText(activity, activity.getString(R.string.src_commentfail), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(JSONObject response) {
        response.toString();
        try {
            // getString throws when "code" or "message" is absent; the catch below then only hides
            // the progress overlay and shows no toast.
            String replyCode = response.getString("code");
            String replyMsg = response.getString("message");
            // There are three outcomes by code: success; "E03000", which opens the logout dialog
            // and leaves the overlay shown; and any other code.
            if (replyCode.equals(AppConfig.SUCCESS_CODE)) {
                activity.progressLayout.setVisibility(View.GONE);
                Toast.makeText(activity, activity.getString(R.string.src_commentsuccess), Toast.LENGTH_SHORT).show();
                Message message = new Message();
                message.what = 71;
                activity.handler.sendMessage(message);
                activity.commentInput.setText("");
                activity.commentInput.setHint("");
                activity.replyUserName = "";
                activity.replyToUserId = "";
            } else if (replyCode.equals("E03000"))
                LogoutHelper.showLogoutDialog(activity);

            else {
                // For any other code the server's own message text is shown.
                activity.progressLayout.setVisibility(View.GONE);
                Toast.makeText(activity, replyMsg, Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            activity.progressLayout.setVisibility(View.GONE);
        }
    }
}

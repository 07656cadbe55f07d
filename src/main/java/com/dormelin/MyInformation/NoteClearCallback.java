/*
 * Handles the reply to a request that clears one of NoteActivity's lists, chosen by type: 2 for
 * comments, 3 for likes, the same values NoteTabClickListener stores in selectedTab. On the
 * success code, the matching list is emptied, its adapter refreshed, its icon hidden and its
 * empty-state layout shown. E03000 opens the logout dialog and any other code toasts the server
 * message. The progress layout is hidden on every path.
 */
package com.dormelin.MyInformation;

import android.widget.Toast;

import com.dormelin.ble.R;
import com.dormelin.util.AppConfig;
import com.dormelin.util.LogoutHelper;
import com.dormelin.util.network.JsonResponseCallback;

import org.json.JSONObject;

final class NoteClearCallback extends JsonResponseCallback {
    private NoteActivity activity;
    /**
     * Any value other than 2 or 3 makes a successful reply change nothing.
     */
    private int type;

    NoteClearCallback(NoteActivity noteActivity, int i) {
        this.activity = noteActivity;
        this.type = i;
    }

    /**
     * On a network failure, shows a short toast and hides the spinner; the lists are untouched.
     */
    @Override
    public final void onError(okhttp3.Request httpError, Exception exception) {
        Toast.makeText(this.activity, R.string.network_connect_fail, 0).show();
        this.activity.progressLayout.setVisibility(8);
    }

    @Override
    public final void onSuccess(JSONObject jSONObject) {
        this.activity.progressLayout.setVisibility(8);
        try {
            String string = jSONObject.getString("code");
            String string2 = jSONObject.getString("message");
            if (string.equals(AppConfig.SUCCESS_CODE)) {
                if (this.type == 2) {
                    this.activity.comments.clear();
                    this.activity.commentAdapter.notifyDataSetChanged();
                    this.activity.commentIcon.setVisibility(8);
                    this.activity.noCommentLayout.setVisibility(0);
                } else if (this.type == 3) {
                    this.activity.likes.clear();
                    this.activity.likeAdapter.notifyDataSetChanged();
                    this.activity.likeIcon.setVisibility(8);
                    this.activity.noLikeLayout.setVisibility(0);
                }
            } else if (string.equals("E03000")) {
                LogoutHelper.showLogoutDialog(this.activity);
            } else {
                Toast.makeText(this.activity, string2, 0).show();
            }
        } catch (Exception e) {
            this.activity.progressLayout.setVisibility(8);
            e.printStackTrace();
        }
    }
}

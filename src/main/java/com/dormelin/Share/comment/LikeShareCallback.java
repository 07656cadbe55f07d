/*
 * Applies the server reply to a like or unlike request to the adapter's shareData and signals the
 * adapter's handler; errors are ignored.
 */
package com.dormelin.Share.comment;

import okhttp3.Request;
import com.dormelin.util.AppConfig;
import com.dormelin.util.network.JsonResponseCallback;

import org.json.JSONObject;

final class LikeShareCallback extends JsonResponseCallback {
    private CommentAdapter adapter;
    private int likeAction;

    LikeShareCallback(CommentAdapter commentAdapter, int action) {
        this.adapter = commentAdapter;
        this.likeAction = action;
    }

    @Override
    public final void onError(Request error, Exception e) {
    }

    @Override
    public final void onSuccess(JSONObject response) {
        try {
            String resultCode = response.getString("code");
            response.getString("message");
            if (resultCode.equals(AppConfig.SUCCESS_CODE)) {
                // Action 1 sets isLiked to 2, adds one to likenum and posts 33; any other action
                // sets isLiked to 0, takes one off and posts 44. For example likenum 5 becomes 6
                // after a like.
                if (this.likeAction == 1) {
                    this.adapter.shareData.putInt("isLiked", 2);
                    this.adapter.shareData.putInt("likenum", this.adapter.shareData.getInt("likenum") + 1);
                    this.adapter.handler.sendEmptyMessage(33);
                } else {
                    this.adapter.shareData.putInt("isLiked", 0);
                    this.adapter.shareData.putInt("likenum", this.adapter.shareData.getInt("likenum") - 1);
                    this.adapter.handler.sendEmptyMessage(44);
                }
                this.adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            // Exceptions are swallowed, so a reply without code changes nothing.
            e.toString();
        }
    }
}

package com.dormelin.Share.comment;

import okhttp3.Request;
import com.dormelin.util.AppConfig;
import com.dormelin.util.network.JsonResponseCallback;

import org.json.JSONObject;

final class LikeShareCallback extends JsonResponseCallback {
    private CommentAdapter activity;
    private int likeAction;

    LikeShareCallback(CommentAdapter commentAdapter, int action) {
        this.activity = commentAdapter;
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
            // Local state changes only on a success code; onError and parse failures leave
            // shareData as it was.
            if (resultCode.equals(AppConfig.SUCCESS_CODE)) {
                // Action 1 sets isLiked to 2 and adds one like, e.g. likenum 5 becomes 6. Any
                // other action sets isLiked to 0 and subtracts one.
                if (this.likeAction == 1) {
                    this.activity.shareData.putInt("isLiked", 2);
                    this.activity.shareData.putInt("likenum", this.activity.shareData.getInt("likenum") + 1);
                    this.activity.handler.sendEmptyMessage(33);
                } else {
                    this.activity.shareData.putInt("isLiked", 0);
                    this.activity.shareData.putInt("likenum", this.activity.shareData.getInt("likenum") - 1);
                    this.activity.handler.sendEmptyMessage(44);
                }
                this.activity.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.toString();
        }
    }
}

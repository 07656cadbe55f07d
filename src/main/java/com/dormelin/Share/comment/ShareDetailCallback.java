/*
 * Finishes startup when the activity was opened with only an article id. A success response is
 * parsed into ShareData, which rebuilds activity.shareBundle with the keys the adapter reads and
 * copies the counts and like state into the activity fields. It then calls initViews and
 * setClickListeners in that order. A non-success code or a network error shows a toast and wires
 * only the back button.
 */
package com.dormelin.Share.comment;

import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.Toast;

import com.dormelin.JavaBean.Share.ShareData;
import com.dormelin.ble.R;
import com.dormelin.util.AppConfig;
import com.dormelin.util.network.JsonResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class ShareDetailCallback extends JsonResponseCallback {
    private CommentListActivity activity;

    ShareDetailCallback(CommentListActivity activity) {
        this.activity = activity;
    }

    /**
     * Network errors are shown to the user, and only the back button is wired so the user can leave.
     */
    @Override
    public final void onError(okhttp3.Request request, Exception exception) {
        Toast.makeText(activity, activity.getString(R.string.src_requestfail), Toast.LENGTH_SHORT).show();
        activity.backButton = (ImageButton) activity.findViewById(R.id.backBtn);
        activity.backButton.setOnClickListener(activity);
    }

    @Override
    public final void onSuccess(JSONObject response) {
        try {
            String code = response.getString("code");
            String message = response.getString("message");
            response.toString();
            if (code.equals(AppConfig.SUCCESS_CODE)) {
                JSONObject data = response.getJSONObject("data");
                // A new bundle replaces the launch extras, so the adapter only sees the keys
                // written below.
                activity.shareBundle = new Bundle();
                ShareData shareData = activity.gson.fromJson(data.toString(), ShareData.class);
                // Position -1 is returned to the caller on exit.
                activity.position = -1;
                activity.shareBundle.putInt("userType", shareData.getUserType());
                activity.shareBundle.putString("shareArticleId", shareData.getShareArticleId());
                activity.shareBundle.putString("userName", shareData.getUserName());
                activity.shareBundle.putInt("likenum", shareData.getLikeCount());
                activity.shareBundle.putInt("position", -1);
                activity.shareBundle.putString("shareContent", shareData.getShareContent());
                activity.shareBundle.putString("avatar", shareData.getAvatar());
                activity.shareBundle.putString("userId", shareData.getUserId());
                activity.shareBundle.putInt("isLiked", shareData.getIsLiked());
                activity.shareBundle.putParcelableArrayList("attachmentList", shareData.getAttachmentList());
                activity.shareBundle.putString("createTime", shareData.getCreateTime());
                activity.shareBundle.putInt("commentnum", shareData.getCommentCount());
                // The type is derived with getShareType, 2 for a single mp4 attachment and 1
                // otherwise.
                activity.shareBundle.putInt("type", CommentListActivity.getShareType(shareData));
                activity.shareBundle.putString("userNameColor", shareData.getUserNameColor());
                activity.shareBundle.putInt("isCrown", shareData.getIsCrown());
                // The fields are read back from the bundle so they match exactly what the adapter
                // is given.
                activity.type = activity.shareBundle.getInt("type");
                activity.userName = activity.shareBundle.getString("userName");
                activity.likeCount = activity.shareBundle.getInt("likenum", 0);
                activity.commentCount = activity.shareBundle.getInt("commentnum", 0);
                activity.isLiked = activity.shareBundle.getInt("isLiked");
                // initViews needs the fields above to build the adapter and start loading.
                // setClickListeners must come after it because it uses the views initViews finds.
                activity.initViews();
                activity.setClickListeners();
                return;
            }
            // Any code other than SUCCESS_CODE shows the src_sharehasbeendel message, and the list
            // is not built.
            Toast.makeText(activity, activity.getString(R.string.src_sharehasbeendel), Toast.LENGTH_SHORT).show();
            activity.backButton = (ImageButton) activity.findViewById(R.id.backBtn);
            activity.backButton.setOnClickListener(activity);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

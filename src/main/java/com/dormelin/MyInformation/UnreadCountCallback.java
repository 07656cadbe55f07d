package com.dormelin.MyInformation;

import com.dormelin.util.AppConfig;
import com.dormelin.util.network.JsonResponseCallback;

import org.json.JSONObject;

/**
 * Reply to the "Me" tab's unread-count request: AppConfig.unReadCount becomes the unread notes,
 * comments and likes together, and the fragment's handler (message 2) updates the badge.
 */
final class UnreadCountCallback extends JsonResponseCallback {
    private NewInformationFragment fragment;

    UnreadCountCallback(NewInformationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onError(okhttp3.Request e, Exception ext) {
    }

    @Override
    public final void onSuccess(JSONObject obj) {
        try {
            if (obj.getString("code").contains("N") && obj.has("data")) {
                JSONObject data = obj.getJSONObject("data");
                AppConfig.unReadCount = data.optInt("messageCount") + data.optInt("shareArticleCommentCount")
                        + data.optInt("shareArticleLikeCount");
                fragment.handler.sendEmptyMessage(2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Handles the response to a list reload. updateLikeState runs on both outcomes with the refresh
 * flag, and only a success shows the list and passes the JSON to onRefreshResponse.
 */
package com.dormelin.Share.comment;

import android.view.View;

import com.dormelin.util.network.JsonResponseCallback;

import org.json.JSONObject;

final class LoadCommentsCallback extends JsonResponseCallback {
    private boolean isRefresh;
    private CommentListActivity activity;

    LoadCommentsCallback(CommentListActivity activity, boolean refresh) {
        this.activity = activity;
        this.isRefresh = refresh;
    }

    @Override
    public void onError(okhttp3.Request httpError, Exception ex) {
        activity.updateLikeState(isRefresh);
    }

    @Override
    public void onSuccess(JSONObject response) {
        activity.updateLikeState(isRefresh);
        // The list is made visible only on success; an error leaves its visibility unchanged.
        activity.listView.setVisibility(View.VISIBLE);
        activity.onRefreshResponse(response, isRefresh);
    }
}

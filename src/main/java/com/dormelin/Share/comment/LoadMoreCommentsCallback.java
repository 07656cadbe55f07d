/*
 * Handles the response to a next-page load. On success it passes the JSON and the refresh flag to
 * onLoadMoreResponse; on error it shows a short load-failure toast.
 */
package com.dormelin.Share.comment;

import android.widget.Toast;

import com.dormelin.ble.R;
import com.dormelin.util.network.JsonResponseCallback;

import org.json.JSONObject;

final class LoadMoreCommentsCallback extends JsonResponseCallback {
    private boolean isRefresh;
    private CommentListActivity activity;

    LoadMoreCommentsCallback(CommentListActivity activity, boolean isRefresh) {
        this.activity = activity;
        this.isRefresh = isRefresh;
    }

    @Override
    public void onError(okhttp3.Request httpError, Exception ex) {
        // listView.onRefreshComplete() runs first on both the error path and the success path.
        activity.listView.onRefreshComplete();
        Toast.makeText(activity, activity.getString(R.string.src_loadmorelistfail), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(JSONObject response) {
        response.toString();
        activity.listView.onRefreshComplete();
        // Parsing and appending are left to the activity; this callback only ends the pull-up
        // spinner and passes the response on.
        activity.onLoadMoreResponse(response, isRefresh);
    }
}

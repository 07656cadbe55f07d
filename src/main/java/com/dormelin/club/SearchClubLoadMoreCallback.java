/*
 * Handles the reply to a load-more search request. Both outcomes clear activity.loading, so
 * SearchClubScrollListener may start another load, and remove the loading footer that
 * SearchClubLoadMoreTask added. A failure shows a toast; a success hands the reply to
 * handleMoreResponse.
 */
package com.dormelin.club;

import android.widget.Toast;

import okhttp3.Request;
import com.dormelin.ble.R;
import com.dormelin.util.network.JsonResponseCallback;

import org.json.JSONObject;

/**
 * 搜索俱乐部 加载更多 返回处理
 */
final class SearchClubLoadMoreCallback extends JsonResponseCallback {

    private SearchClubActivity activity;

    /**
     * Constructor
     * 
     * @param activity SearchClubActivity
     */
    SearchClubLoadMoreCallback(SearchClubActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Request request, Exception exception) {
        Toast.makeText(activity, R.string.src_loadmorelistfail, Toast.LENGTH_SHORT).show();
        // Without this reset, the scroll listener would never start another load after a failure.
        activity.loading = false;
        activity.clubList.removeFooterView(activity.loadingView);
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        jsonObject.toString();
        activity.loading = false;
        activity.clubList.removeFooterView(activity.loadingView);
        activity.handleMoreResponse(jsonObject);
    }
}

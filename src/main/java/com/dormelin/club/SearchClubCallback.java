/*
 * Passes each successful search reply straight to SearchClubActivity.handleSearchResponse. A
 * failed request triggers nothing here, so the screen keeps its current results.
 */
package com.dormelin.club;

import org.json.JSONObject;

import okhttp3.Request;
import com.dormelin.util.network.JsonResponseCallback;

/**
 * 搜索俱乐部 返回处理
 */
final class SearchClubCallback extends JsonResponseCallback {

    private SearchClubActivity activity;

    /**
     * Constructor
     * 
     * @param activity SearchClubActivity
     */
    SearchClubCallback(SearchClubActivity activity) {
        this.activity = activity;
    }

    /**
     * No toast and no state change on failure.
     */
    @Override
    public void onError(Request request, Exception exception) {

    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        jsonObject.toString();
        activity.handleSearchResponse(jsonObject);
    }

}

/*
 * Loads a coach's referrals from the coach_recommendation endpoint into a pull-to-refresh list
 * backed by RecommendationAdapter over referrals. onCreate wires the adapter, refresh listener and
 * back button, then calls loadData. Each request carries only the page number. handleFirstPage and
 * handleMorePage parse a reply into the shared list and move pageIndex.
 */
package com.dormelin.MyInformation.IamCoach;

import android.os.Bundle;
import android.view.View;

import com.dormelin.ble.R;
import com.dormelin.util.AppConfig;
import com.dormelin.util.CommonActivity;
import com.dormelin.util.HttpUtils;
import com.dormelin.util.network.RequestParams;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The users a coach has referred, a page at a time (pull down reloads, pull up loads the next
 * page); a row's avatar opens the user's album.
 */
public class MyRecommendationActivity extends CommonActivity {
    View loadingView;
    PullToRefreshListView listView;
    /**
     * Last page loaded successfully, starting at 1; loadMoreData requests pageIndex + 1.
     */
    private int pageIndex = 1;
    private final ArrayList<RecommendationItem> referrals = new ArrayList<RecommendationItem>();
    private RecommendationAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_recommendation);
        loadingView = findViewById(R.id.loadingView);
        listView = (PullToRefreshListView) findViewById(R.id.listView);
        adapter = new RecommendationAdapter(this, referrals);
        listView.setAdapter(adapter);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new MyRecommendationRefreshListener(this));
        findViewById(R.id.backBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        loadData();
    }

    /** First page, under the loading view. */
    void loadData() {
        loadingView.setVisibility(View.VISIBLE);
        refreshData();
    }

    void refreshData() {
        // Always asks for page 1. pageIndex is set back to 1 only when the reply parses.
        request(1, new RecommendationFirstPageCallback(this));
    }

    void loadMoreData() {
        // Example: after pages 1 and 2 pageIndex is 2, so this asks for page 3. pageIndex becomes
        // 3 only if that reply succeeds, and a failure retries page 3.
        request(pageIndex + 1, new RecommendationMoreCallback(this));
    }

    private void request(int page, com.dormelin.util.network.JsonResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("token", AppConfig.getToken());
        try {
            JSONObject data = new JSONObject();
            data.put("pageIndex", page);
            params.put("data", data.toString());
            HttpUtils.postForm(com.dormelin.util.ApiUrls.serverUrl + "api/coach_recommendation", params, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void handleFirstPage(JSONObject json) {
        if (parse(json, true)) {
            // A successful refresh restarts paging, even if more pages had been loaded before.
            pageIndex = 1;
        }
    }

    void handleMorePage(JSONObject json) {
        if (parse(json, false)) {
            pageIndex++;
        }
    }

    /** Reads a page's referrals (avatar, time, name, userId, userType); true when the reply succeeded. */
    private boolean parse(JSONObject json, boolean first) {
        try {
            // A code without N returns false before the list is touched, so the current rows stay.
            if (!json.getString("code").contains("N")) {
                return false;
            }
            // Only the first page clears the list. It is cleared before reading, so a reply with
            // no data array leaves it empty yet still counts as success.
            if (first) {
                referrals.clear();
            }
            JSONArray data = json.optJSONArray("data");
            for (int i = 0; data != null && i < data.length(); i++) {
                JSONObject item = data.getJSONObject(i);
                RecommendationItem referral = new RecommendationItem();
                referral.setAvatar(item.optString("avatar"));
                referral.setTime(item.optString("time"));
                referral.setName(item.optString("name"));
                referral.setUserId(item.optString("userId"));
                // Missing strings become empty, and a missing userType becomes 0.
                referral.setUserType(item.optInt("userType"));
                referrals.add(referral);
            }
            // The adapter holds the same list, so this notify redraws the new rows.
            adapter.notifyDataSetChanged();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}

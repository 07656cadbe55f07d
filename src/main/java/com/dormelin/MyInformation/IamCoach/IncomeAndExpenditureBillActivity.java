/*
 * Loads and pages a coach's bill list from the coach_bill endpoint into a pull-to-refresh list.
 * onCreate wires the list to BuyLogAdapter over bills, the refresh listener and the filter popup,
 * then calls loadData. Every request carries the page number and selectedPosition as the type.
 * handleFirstPage and handleMorePage parse a reply into the shared bills list and move pageIndex.
 */
package com.dormelin.MyInformation.IamCoach;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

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
 * A coach's income and expenditure bills, a page at a time (pull down reloads, pull up loads the
 * next page); the filter popup picks the bill type (0 all, else BuyLog's type codes).
 */
public class IncomeAndExpenditureBillActivity extends CommonActivity {
    View loadingView;
    PullToRefreshListView listView;
    PopupWindow popupWindow;
    /**
     * Index of the chosen filter, sent as type with every request. It is 0, the first entry, until
     * changed.
     */
    int selectedPosition;
    /**
     * Last page loaded successfully; loadMoreData asks for the one after it.
     */
    private int pageIndex = 1;
    private final ArrayList<BuyLog> bills = new ArrayList<BuyLog>();
    private BuyLogAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_income_bill);
        loadingView = findViewById(R.id.loadingView);
        listView = (PullToRefreshListView) findViewById(R.id.listView);
        adapter = new BuyLogAdapter(this, bills);
        listView.setAdapter(adapter);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new IncomeBillRefreshListener(this));
        findViewById(R.id.backBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ListView filters = new ListView(this);
        filters.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.coach_bill_filters)));
        filters.setOnItemClickListener(new PopupItemClickListener(this));
        // A focusable popup (last argument true) sized to its filter list and shown below the
        // filter label.
        popupWindow = new PopupWindow(filters, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOnDismissListener(new PopupDismissListener());
        final View filterView = findViewById(R.id.filterTv);
        filterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.showAsDropDown(filterView);
            }
        });
        loadData();
    }

    /** First page of the selected type, under the loading view. */
    void loadData() {
        loadingView.setVisibility(View.VISIBLE);
        refreshData();
    }

    void refreshData() {
        // Always asks for page 1. pageIndex is reset only when this reply parses, so a failed
        // refresh keeps the old paging.
        request(1, new IncomeBillFirstPageCallback(this));
    }

    void loadMoreData() {
        // Example: with pageIndex 3 this asks for page 4. pageIndex becomes 4 only on success, so
        // a failed load asks for page 4 again next time.
        request(pageIndex + 1, new IncomeBillMoreCallback(this));
    }

    private void request(int page, com.dormelin.util.network.JsonResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("token", AppConfig.getToken());
        try {
            JSONObject data = new JSONObject();
            data.put("pageIndex", page);
            data.put("type", selectedPosition);
            params.put("data", data.toString());
            HttpUtils.postForm(com.dormelin.util.ApiUrls.serverUrl + "api/coach_bill", params, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void handleFirstPage(JSONObject json) {
        if (parse(json, true)) {
            pageIndex = 1;
        }
    }

    void handleMorePage(JSONObject json) {
        if (parse(json, false)) {
            pageIndex++;
        }
    }

    /** Reads a page's bills (time, status, type, amount); true when the reply succeeded. */
    private boolean parse(JSONObject json, boolean first) {
        try {
            // A code without N leaves the list and pageIndex untouched.
            if (!json.getString("code").contains("N")) {
                return false;
            }
            // The first page replaces the list; later pages append.
            if (first) {
                bills.clear();
            }
            JSONArray data = json.optJSONArray("data");
            // A missing or empty data array still counts as success, so a refresh can empty the
            // list and a more-page call still advances pageIndex.
            for (int i = 0; data != null && i < data.length(); i++) {
                JSONObject item = data.getJSONObject(i);
                BuyLog bill = new BuyLog();
                bill.setTime(item.optString("time"));
                // A missing status or type reads as 0, and a missing amount as 0.0.
                bill.setStatus(item.optInt("status"));
                bill.setType(item.optInt("type"));
                bill.setAmount(item.optDouble("amount", 0));
                bills.add(bill);
            }
            // The adapter shares the bills list, so notifying it is all that is needed to redraw.
            adapter.notifyDataSetChanged();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}

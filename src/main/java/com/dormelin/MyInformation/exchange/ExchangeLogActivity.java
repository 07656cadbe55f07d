/*
 * Shows two purchase logs in one pull-to-refresh list, switching between a goods tab (tabType 1)
 * and a function tab (tabType 2, shown first). fetchList posts a first-page request, and
 * ExchangeLogFirstPageCallback hands the reply to onListLoaded, which replaces that tab's list.
 * Pulling up runs ExchangeLogLoadMoreTask, whose reply reaches onMoreLoaded and is appended. Both
 * lists are shared by reference with ExchangeLogAdapter, which draws whichever list its own tab
 * type selects, so tabType here and the adapter's tab type are changed together. pageIndex is
 * shared by both tabs; it is the last page number loaded and sets the next page requested.
 */
package com.dormelin.MyInformation.exchange;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dormelin.ble.R;
import com.dormelin.util.ApiUrls;
import com.dormelin.util.AppConfig;
import com.dormelin.util.CommonActivity;
import com.dormelin.util.DeviceInfo;
import com.dormelin.util.HttpUtils;
import com.dormelin.util.TokenEncoder;
import com.dormelin.util.network.RequestParams;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ExchangeLogActivity extends CommonActivity implements View.OnClickListener {
    /**
     * Selected tab: 1 shows goodList and 2 shows functionList. It picks the request URL and is
     * compared with each reply's mode to tell whether that reply belongs to the tab still on
     * screen.
     */
    int tabType = 2;
    private LinearLayout goodTab, functionTab;
    private ImageButton backButton;
    private LinearLayout goodTabArea, functionTabArea;
    private TextView functionTabText, goodTabText;
    PullToRefreshListView listView;
    ExchangeLogAdapter adapter;
    RelativeLayout emptyLayout;
    /**
     * Both lists are handed to the adapter as the same objects, so clearing or appending here
     * changes what the adapter draws once it is notified or rebound.
     */
    private ArrayList<ExchangeRecord> goodList = new ArrayList<ExchangeRecord>();
    private ArrayList<ExchangeHistoryItem> functionList = new ArrayList<ExchangeHistoryItem>();

    /**
     * A first-page load resets this to 1, each successful load-more adds 1, and the next load-more
     * asks for pageIndex + 1.
     */
    int pageIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getIntent().getExtras();
        setContentView(R.layout.activity_buylog);

        emptyLayout = (RelativeLayout) findViewById(R.id.ly);

        backButton = (ImageButton) this.findViewById(R.id.backBtn);
        goodTab = (LinearLayout) this.findViewById(R.id.goodBtn);
        functionTab = (LinearLayout) this.findViewById(R.id.functionBtn);
        goodTabArea = (LinearLayout) this.findViewById(R.id.goodBtnly);
        functionTabArea = (LinearLayout) this.findViewById(R.id.functionBtnly);
        functionTabText = (TextView) this.findViewById(R.id.functionBtntx);
        goodTabText = (TextView) this.findViewById(R.id.goodBtntx);
        listView = (PullToRefreshListView) this.findViewById(R.id.listV);

        // 设置模式
        listView.setOnPullEventListener(new ExchangeLogPullEventListener(this));
        listView.setOnRefreshListener(new ExchangeLogRefreshListener(this));
        // Only pull-down is allowed until a tab holds 30 entries; the load and tab-switch code
        // switches to BOTH to enable pull-up loading.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        // The adapter starts on the same tab as tabType, so the first draw matches the highlighted
        // tab.
        adapter = new ExchangeLogAdapter(this, goodList, functionList, tabType);
        listView.setAdapter(adapter);

        backButton.setOnClickListener(this);
        functionTab.setOnClickListener(this);
        goodTab.setOnClickListener(this);

        updateTabColors();
        // Loads the first page of the initial tab; the list stays empty until the reply is
        // handled.
        fetchList(tabType);
    }

    /**
     * Requests the first page of the current tab. mode is not sent to the server; it is stored in
     * the callback so that onListLoaded knows which list the reply fills, even if the user has
     * switched tabs in the meantime.
     */
    final void fetchList(final int mode) {
        // Without a login token, no request is made and only a toast is shown.
        if (null != AppConfig.token) {
            new DeviceInfo();
            RequestParams params = new RequestParams();
            JSONObject json = new JSONObject();
            try {
                // The URL follows the tabType field, not mode. Every caller passes tabType as
                // mode, so the two agree when the request is sent.
                String url = 1 == tabType ? ApiUrls.exchangeItemLogUrl : ApiUrls.carFeatureLogUrl;
                // The token parameter is the login token and the device id joined by "@" and
                // passed through TokenEncoder.
                params.put("token", TokenEncoder.encode(AppConfig.token + "@" +
                        DeviceInfo.getDeviceId()));
                // 请求
                HttpUtils.postForm(url, params, new ExchangeLogFirstPageCallback(this, mode));
            } catch (Exception e) {
                new StringBuilder("出错").append(e);
                e.printStackTrace();
            }

        } else {
            Toast.makeText(this, getString(R.string.src_datalose), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Handles a first-page reply for the tab given by mode. The matching list is cleared and
     * refilled, and the adapter is rebound and the pull mode set only if that tab is still
     * selected. A reply whose code is not AppConfig.SUCCESS_CODE changes nothing and shows no
     * message.
     */
    public final void onListLoaded(final JSONObject responseJson, final int mode) {
        try {
            String statuscode = responseJson.getString("code");
            String message = responseJson.getString("message");
            if (statuscode.equals(AppConfig.SUCCESS_CODE)) {
                // The branch depends on the tab at request time, passed as mode.
                if (1 == mode) {
                    goodList.clear();
                    // Goods replies nest the entry array one level deeper, under data.data, while
                    // function replies keep it directly under data.
                    JSONArray addressList = responseJson.getJSONObject("data").getJSONArray("data");
                    for (int i = 0; i < addressList.length(); i++) {
                        JSONObject address = addressList.getJSONObject(i);
                        ExchangeRecord info = new ExchangeRecord();
                        info.setDate(address.getString("createTime"));
                        // A missing exchangeItemId key throws here, which ends parsing in the
                        // catch below.
                        address.getString("exchangeItemId");
                        info.setName(address.getString("itemName"));
                        info.setAmount(address.getInt("price"));
                        goodList.add(info);
                    }
                    // The empty view follows the adapter's current tab, which always matches
                    // tabType, so a reply for a hidden tab judges emptiness by the visible tab.
                    refreshEmptyState();
                    adapter.setGoodsList(goodList);
                    // A reply for a tab the user has left updates its stored list, but it does not
                    // rebind the adapter or change the pull mode.
                    if (tabType == mode) {
                        adapter.setTabType(1);
                        listView.setAdapter(adapter);
                        // Exactly 30 entries counts as a full page with possibly more behind it,
                        // so pull-up is enabled; with 12 entries, for example, only pull-down
                        // remains.
                        if (30 == goodList.size()) {
                            listView.setMode(PullToRefreshBase.Mode.BOTH);
                        } else {
                            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        }
                    }
                } else {
                    functionList.clear();
                    JSONArray addressList = responseJson.getJSONArray("data");
                    for (int i = 0; i < addressList.length(); i++) {
                        JSONObject address = addressList.getJSONObject(i);
                        ExchangeHistoryItem info = new ExchangeHistoryItem();
                        info.setDate(address.getString("createTime"));
                        address.getString("carFeatureId");
                        info.setName(address.getString("featureName"));
                        info.setAmount(address.getInt("price"));
                        functionList.add(info);
                    }
                    refreshEmptyState();
                    adapter.setFunctionList(functionList);
                    if (tabType == mode) {
                        adapter.setTabType(2);
                        listView.setAdapter(adapter);
                        if (30 == functionList.size()) {
                            listView.setMode(PullToRefreshBase.Mode.BOTH);
                        } else {
                            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        }
                    }
                }
                listView.setVisibility(View.VISIBLE);
                // Any successful first-page load restarts paging, so the next load-more requests
                // page 2.
                pageIndex = 1;
            }
        } catch (Exception e) {
            // JSON errors are dropped here. Because the list was cleared first, it keeps only the
            // entries parsed before the error, and the adapter is not notified.
            new StringBuilder("出错").append(e);
        }
    }

    /**
     * Shows the empty view when the adapter has no rows on its current tab; INVISIBLE keeps the
     * view's space in the layout.
     */
    private void refreshEmptyState() {
        if (adapter.getCount() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Appends the next page to the list of the tab it was requested for (mode). A non-success code
     * shows a toast and leaves pageIndex unchanged.
     */
    public final void onMoreLoaded(final JSONObject responseJson, final int mode) {
        try {
            if (responseJson.getString("code").equals(AppConfig.SUCCESS_CODE)) {
                if (1 == mode) {
                    // As in the first-page reply, goods entries sit under data.data.
                    JSONArray addressList = responseJson.getJSONObject("data").getJSONArray("data");
                    for (int i = 0; i < addressList.length(); i++) {
                        JSONObject address = addressList.getJSONObject(i);
                        ExchangeRecord info = new ExchangeRecord();
                        info.setDate(address.getString("createTime"));
                        address.getString("exchangeItemId");
                        info.setName(address.getString("itemName"));
                        info.setAmount(address.getInt("price"));
                        goodList.add(info);
                    }

                    adapter.setGoodsList(goodList);
                    if (tabType == mode) {
                        adapter.setTabType(1);
                        adapter.notifyDataSetChanged();
                        // Fewer than 30 new entries marks the last page, so pull-up is turned off;
                        // a full 30 keeps BOTH for another request.
                        if (30 > addressList.length()) {
                            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        }
                    }
                } else {
                    JSONArray addressList = responseJson.getJSONArray("data");
                    for (int i = 0; i < addressList.length(); i++) {
                        JSONObject address = addressList.getJSONObject(i);
                        ExchangeHistoryItem info = new ExchangeHistoryItem();
                        info.setDate(address.getString("createTime"));
                        address.getString("carFeatureId");
                        info.setName(address.getString("featureName"));
                        info.setAmount(address.getInt("price"));
                        functionList.add(info);
                    }
                    adapter.setFunctionList(functionList);
                    if (tabType == mode) {
                        adapter.setTabType(2);
                        adapter.notifyDataSetChanged();
                        if (30 > addressList.length()) {
                            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        }
                    }
                }
                // This is counted even for a reply meant for a hidden tab, since pageIndex is
                // shared. For example, with pageIndex 1, a successful load of page 2 leaves it at
                // 2.
                ++pageIndex;
            } else {
                Toast.makeText(this, getString(R.string.src_getlistfail), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // JSON errors are swallowed without a toast, and pageIndex is not advanced, so the
            // same page is requested again on the next pull-up.
            new StringBuilder("出错").append(e);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backBtn:
                this.finish();
                break;
            case R.id.functionBtn:
                // Ends any refresh animation still running before the list is pointed at the other
                // tab.
                listView.onRefreshComplete();
                emptyLayout.setVisibility(View.INVISIBLE);
                adapter.setTabType(2);
                tabType = 2;
                adapter.setFunctionList(functionList);
                adapter.notifyDataSetChanged();
                // This tests 30 or more because load-more pages can grow the list past 30; with 45
                // entries, for example, pull-up is still enabled.
                if (30 <= functionList.size()) {
                    listView.setMode(PullToRefreshBase.Mode.BOTH);
                } else {
                    listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
                // A tab with no entries yet is fetched from the server. Its reply rebinds the
                // adapter, because tabType now equals its mode, unless the user switches tabs
                // again first.
                if (functionList.size() <= 0) {
                    fetchList(tabType);
                } else {
                    adapter.notifyDataSetChanged();
                }
                // An empty tab shows the empty view here; the first-page reply updates it again.
                refreshEmptyState();
                updateTabColors();
                break;
            case R.id.goodBtn:
                listView.onRefreshComplete();
                emptyLayout.setVisibility(View.INVISIBLE);
                adapter.setTabType(1);
                tabType = 1;
                adapter.setGoodsList(goodList);
                adapter.notifyDataSetChanged();
                if (30 <= goodList.size()) {
                    listView.setMode(PullToRefreshBase.Mode.BOTH);
                } else {
                    listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
                if (goodList.size() <= 0) {
                    fetchList(tabType);
                } else {
                    adapter.notifyDataSetChanged();
                }
                refreshEmptyState();
                updateTabColors();
                break;

            default:
                break;
        }
    }

    /**
     * Highlights the selected tab's underline area and title colour; a tabType other than 1 or 2
     * leaves both tabs as they were.
     */
    private void updateTabColors() {
        if (1 == tabType) {
            goodTabArea.setVisibility(View.VISIBLE);
            goodTabText.setTextColor(getResources().getColor(R.color.titleblue));

            functionTabArea.setVisibility(View.INVISIBLE);
            functionTabText.setTextColor(getResources().getColor(R.color.text_color));
        } else if (2 == tabType) {
            goodTabArea.setVisibility(View.INVISIBLE);
            goodTabText.setTextColor(getResources().getColor(R.color.text_color));

            functionTabArea.setVisibility(View.VISIBLE);
            functionTabText.setTextColor(getResources().getColor(R.color.titleblue));
        }
    }
}

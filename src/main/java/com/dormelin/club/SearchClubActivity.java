/*
 * Lets the user search clubs by keyword and page through the results. searchClubs posts the
 * trimmed keyword, if any, and handleSearchResponse replaces the whole list and resets the page to
 * 1; loadMoreClubs asks for the page after pageIndex, and handleMoreResponse appends it and
 * advances pageIndex only when the page is not empty. Both requests need AppConfig.token and send
 * it encoded with the device id. These four methods are synchronized on the activity, so no two of
 * them run at once.
 */
package com.dormelin.club;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.dormelin.JavaBean.Club.ClubInfo;
import com.dormelin.ble.R;
import com.dormelin.login.selectCountry.ClearEditText;
import com.dormelin.util.ApiUrls;
import com.dormelin.util.AppConfig;
import com.dormelin.util.CommonActivity;
import com.dormelin.util.DeviceInfo;
import com.dormelin.util.HttpUtils;
import com.dormelin.util.LogoutHelper;
import com.dormelin.util.TokenEncoder;
import com.dormelin.util.network.RequestParams;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 搜索俱乐部列表
 */
public class SearchClubActivity extends CommonActivity
        implements View.OnClickListener {
    /**
     * Turns each JSON club object of a response into a ClubInfo.
     */
    private Gson gson;

    /**
     * 俱乐部信息
     */
    ArrayList<ClubInfo> clubs = new ArrayList<ClubInfo>();
    /**
     * 俱乐部适配器
     */
    private ClubAdapter adapter;
    /**
     * 页码
     */
    private int pageIndex = 1;
    /**
     * 每页显示条目数
     */
    int pageSize = 30;
    /**
     * 是否加载
     */
    boolean loading = false;
    /**
     * 加载布局
     */
    View loadingView;
    /**
     * 俱乐部列表
     */
    ListView clubList;
    /**
     * 搜索输入框
     */
    ClearEditText searchEdit;

    /**
     * Shown after a successful search with an empty search box, hidden otherwise.
     */
    private TextView recommendLabel;
    private LinearLayout backLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_search);

        backLayout = (LinearLayout) findView(R.id.toback);
        searchEdit = (ClearEditText) findView(R.id.filter_edit);
        recommendLabel = (TextView) findView(R.id.recommend_club);
        clubList = (ListView) findView(R.id.listV);

        // Hidden until a successful response shows it.
        recommendLabel.setVisibility(View.GONE);
        findView(R.id.loading_layout);
        adapter = new ClubAdapter(this, clubs);
        clubList.setAdapter(adapter);
        clubList.setOnScrollListener(new SearchClubScrollListener(this));
        backLayout.setOnClickListener(this);
        clubList.setOnItemClickListener(new SearchClubItemClickListener(this));
        searchEdit.addTextChangedListener(new SearchClubTextWatcher(this));

        gson = new Gson();
        // The first search runs with an empty box, so no keyword is sent.
        searchClubs();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toback:
                finish();
                break;
        }
    }

    /**
     * 搜索俱乐部
     */
    final synchronized void searchClubs() {
        // Without AppConfig.token nothing is sent and a toast is shown. The token encodes userId
        // + "@" + device id.
        String searchKey = searchEdit.getText().toString().trim();
        if (AppConfig.token != null) {
            String token = "";
            String param = "";
            DeviceInfo deviceInfo = new DeviceInfo();
            RequestParams requestParams = new RequestParams();
            JSONObject json = new JSONObject(); /** 要传输的数据 **/
            try {
                token = TokenEncoder.encode(AppConfig.token + "@"
                        + deviceInfo.getDeviceId());
                requestParams.put("token", token);

                // A blank keyword is left out, so data is just "{}"; typing "  run " sends
                // {"keyword":"run"}. Unlike loadMoreClubs, no page index is sent.
                if (!searchKey.equals("")) {
                    json.put("keyword", searchKey);
                }
                param = json.toString();
                requestParams.put("data", param);
                requestParams.toString();
                // The request is tagged with this activity and its reply goes to
                // SearchClubCallback.
                HttpUtils.postWithTag(this, ApiUrls.searchClubUrl, requestParams, new SearchClubCallback(this));
            } catch (Exception e) {
                new StringBuilder("出错").append(e);
                e.printStackTrace();
            }
        } else {
            Toast.makeText(this, R.string.src_datalose, Toast.LENGTH_SHORT)
                    .show();
        }
    }

    final synchronized void loadMoreClubs() {
        if (AppConfig.token != null) {
            String token = "";
            String mc = "";
            DeviceInfo deviceInfo = new DeviceInfo();
            RequestParams requestParams = new RequestParams();
            JSONObject json = new JSONObject(); /** 要传输的数据 **/
            try {
                token = TokenEncoder.encode(AppConfig.token + "@"
                        + deviceInfo.getDeviceId());
                requestParams.put("token", token);

                // Asks for the page after the last one appended, sent as a string: with pageIndex
                // 1 this is "2". pageIndex moves only when a non-empty page arrives, so a second
                // call before the reply asks for the same page again.
                json.put("pageIndex", String.valueOf(pageIndex + 1));
                String searchKey = searchEdit.getText().toString().trim();
                if (!searchKey.equals("")) {
                    json.put("keyword", searchKey);
                }
                // shareArticleId is sent only when the list already has clubs, and is taken from
                // the first one.
                if (clubs.size() != 0) {
                    json.put("shareArticleId", clubs.get(0).getClubId());
                }
                mc = json.toString();
                requestParams.put("data",mc);
                requestParams.toString();

                HttpUtils.postWithTag(this, ApiUrls.searchClubUrl, requestParams, new SearchClubLoadMoreCallback(this));
            } catch (Exception e) {
                new StringBuilder("出错").append(e);
                e.printStackTrace();
            }
        } else {
            Toast.makeText(this, R.string.src_datalose, Toast.LENGTH_SHORT)
                    .show();
        }
    }

    public final synchronized void handleSearchResponse(JSONObject dataJson) {
        // A null response is ignored; a missing code or message field throws and ends in the catch
        // block below.
        if (dataJson != null) {
            try {
                String code = dataJson.getString("code");
                String message = dataJson.getString("message");
                if (code.equals(AppConfig.SUCCESS_CODE)) {
                    // The old results are cleared before parsing, so a successful reply replaces
                    // the list rather than adding to it.
                    clubs.clear();
                    JSONArray listja = dataJson.getJSONObject("data").getJSONArray("data"); /** 俱乐部数据列表 */
                    for (int i = 0; i < listja.length(); i++) {
                        JSONObject ja = listja.getJSONObject(i);
                        ClubInfo clubInfo = new ClubInfo();
                        clubInfo = gson.fromJson(ja.toString(), ClubInfo.class);
                        clubs.add(clubInfo);
                    }
                    /** 刷新界面，加载显示数据 */
                    if (searchEdit.getText().toString().trim().equals("")) {
                        recommendLabel.setVisibility(View.VISIBLE);
                    } else {
                        recommendLabel.setVisibility(View.GONE);
                    }
                    // Resetting to 1 makes the next loadMoreClubs ask for page 2.
                    pageIndex = 1;
                    adapter.notifyDataSetChanged();

                } else if (code.equals("E03000")) {
                    LogoutHelper.showLogoutDialog(this);
                } else {
                    Toast.makeText(this, R.string.src_getlistfail, Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                // If parsing fails part way, clubs keeps the entries added so far, the adapter is
                // not notified and the recommend label is hidden.
                recommendLabel.setVisibility(View.GONE);
                new StringBuilder("出错").append(e);
            }
        }
    }

    public final synchronized void handleMoreResponse(JSONObject dataJson) {
        // A null dataJson throws inside this try and is caught below, so it changes nothing.
        try {
            String code = dataJson.getString("code");
            dataJson.getString("message");
            ArrayList<ClubInfo> cls = new ArrayList<ClubInfo>();
            if (code.equals(AppConfig.SUCCESS_CODE)) {
                JSONArray listja = dataJson.getJSONObject("data").getJSONArray(
                        "data"); /** 俱乐部数据列表 */
                // An empty page appends nothing and leaves pageIndex as it was.
                if (listja.length() > 0) {
                    for (int i = 0; i < listja.length(); i++) {
                        JSONObject ja = listja.getJSONObject(i);
                        ClubInfo clubInfo = new ClubInfo();
                        clubInfo = gson.fromJson(ja.toString(), ClubInfo.class);
                        cls.add(clubInfo);
                    }
                    clubs.addAll(cls);
                    // For example, after a search pageIndex is 1; a non-empty second page moves it
                    // to 2, so the next request asks for "3".
                    pageIndex++;
                    adapter.notifyDataSetChanged();
                }
            } else {
                // Every non-success code, E03000 included, only shows the failure toast here.
                Toast.makeText(this, R.string.src_getlistfail, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            new StringBuilder("出错").append(e);
        }
    }
}

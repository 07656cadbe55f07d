/*
 * Shows featured routes in a pull-to-refresh list and offers a popup menu from the add button.
 * onCreateView first fills the list from the response cached in AppPreferences, then requests a
 * fresh list. parseRouteList replaces the list and caches the response again. loadNextPage and
 * appendRouteList fetch the following page, append it and advance pageIndex. The routes list is
 * shared with RoutesListAdapter, so every change is followed by notifyDataSetChanged, and the
 * network replies come back through the callback objects passed to HttpUtils.
 */
package com.dormelin.Recordroute;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dormelin.JavaBean.recordroute.RoutesInfo;
import com.dormelin.ble.R;
import com.dormelin.util.ApiUrls;
import com.dormelin.util.AppConfig;
import com.dormelin.util.AppPreferences;
import com.dormelin.util.DensityUtil;
import com.dormelin.util.DeviceInfo;
import com.dormelin.util.HttpUtils;
import com.dormelin.util.LoginPrompt;
import com.dormelin.util.LogoutHelper;
import com.dormelin.util.TokenEncoder;
import com.dormelin.util.network.RequestParams;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 骑行精选
 *
 */
public class RoutesFragment extends Fragment implements View.OnClickListener {

    /**
     * Last page loaded. Only appendRouteList raises it, and only after a nonempty page, so an
     * empty or failed reply leaves the next request asking for the same page.
     */
    private int pageIndex = 1;

    // JSON处理工具
    private Gson gson;

    private View rootView;

    private ImageView backButton;

    PullToRefreshListView routeListView;

    private ImageButton addRouteButton;

    /**
     * Built on the routes list itself, so the list is changed in place and the adapter is notified
     * afterwards, never replaced.
     */
    RoutesListAdapter routesAdapter;

    // 新建和选择窗口的弹框
    PopupWindow popupWindow;

    // 记录会主页面菜单pop的列表
    private ListView popupListView;

    // 列表中的文字描述
    private ArrayList<String> popupItems;

    // 跑圈回放的adapter,所关联的pop item
    private PopSelectAdapter popupAdapter;

    // 骑行精选，路线显示列表
    ArrayList<RoutesInfo> routes = new ArrayList<>();

    boolean isLoading;

    String tag;

    public RoutesFragment() {
        new ArrayList<>();
        tag = "RoutesFragment";
        new RoutesFragmentHandler(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.routes_fragment, null);
        popupItems = new ArrayList<>();
        popupItems.add(getString(R.string.record_route));
        popupItems.add(getString(R.string.record_my_route));

        gson = new Gson();

        addRouteButton = (ImageButton) rootView.findViewById(R.id.addroute);
        routeListView = (PullToRefreshListView) rootView.findViewById(R.id.listV);
        backButton = (ImageView) rootView.findViewById(R.id.backBtn);

        // The adapter must exist before the cached list is parsed, because parseRouteList notifies
        // it.
        routesAdapter = new RoutesListAdapter(getActivity(), routes);
        routeListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        routeListView.setAdapter(routesAdapter);
        routeListView.setOnRefreshListener(new RoutesRefreshListener(this));

        try {
            new AppPreferences(getActivity(), AppConfig.userName).getRoutesInfoList();
            // The cached response is shown at once. If it cannot be parsed, the JSONException is
            // printed and the network request below still goes out.
            parseRouteList(new JSONObject(new AppPreferences(getActivity(), AppConfig.userName).getRoutesInfoList()));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        requestRouteList();
        addRouteButton.setOnClickListener(this);
        backButton.setOnClickListener(this);

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        StatService.onResume(this);
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        if (v == addRouteButton) {
            // The menu opens only when showLoginPrompt returns false; otherwise the login prompt
            // is shown instead.
            if (!LoginPrompt.getInstance().showLoginPrompt(getActivity())) {
                // The popup is built on the first tap only; later taps refresh the adapter and
                // show the same window again.
                if (popupWindow == null) {
                    // 初始化PopupWindow所显示的View
                    LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(
                            Context.LAYOUT_INFLATER_SERVICE);
                    rootView = layoutInflater.inflate(R.layout.pop_group_list, null);
                    rootView.setBackgroundResource(R.drawable.more_pop);
                    popupListView = (ListView) rootView.findViewById(R.id.listV);
                    // 添加分割线
                    ColorDrawable drawable = (ColorDrawable) getResources()
                            .getDrawable(R.color.line_color);
                    popupListView.setDivider(drawable);
                    popupListView.setDividerHeight(DensityUtil.dpToPx(1));
                    popupAdapter = new PopSelectAdapter(getActivity(), popupItems);
                    popupListView.setAdapter(popupAdapter);
                    TextView textView = new TextView(getActivity());
                    textView.setTextSize(17);
                    // The popup width is the width of R.string.record_my_route at text size 17,
                    // plus 70 dp of padding.
                    int textWidth = (int) DensityUtil.getTextWidth(textView, getString(R.string.record_my_route));
                    popupWindow = new PopupWindow(rootView, textWidth + DensityUtil.dpToPx(70), ViewGroup.LayoutParams.WRAP_CONTENT, true);
                }
                popupAdapter.notifyDataSetChanged();
                // popwindow点击外部关闭
                popupWindow.setFocusable(true);
                popupWindow.setOutsideTouchable(true);
                popupWindow.setOnDismissListener(new PopupDismissListener());
                popupWindow.setBackgroundDrawable(new BitmapDrawable());
                getActivity().getSystemService(Context.WINDOW_SERVICE);
                // Centres the popup under the button: a 100 px button and a 300 px popup give 50 −
                // 150 = −100, which shifts the popup 100 px to the left.
                int xpos = v.getWidth() / 2 - popupWindow.getWidth() / 2;

                // 手动调节pop的具体位置
                popupWindow.showAsDropDown(v, xpos, 0);
                // The item click listener is set again on every show.
                popupListView.setOnItemClickListener(new RoutesMenuItemClickListener(this));
            }
        } else if (v == backButton) {
            getActivity().finish();
        }
    }

    /**
     * 请求路线列表
     */
    final void requestRouteList() {
        new DeviceInfo();
        RequestParams requestParams = new RequestParams();
        new JSONObject();
        try {
            // The token is TokenEncoder.encode(token + "@" + device id). This request carries only
            // the token, without the pageIndex data that loadNextPage adds.
            requestParams.put("token", TokenEncoder.encode(AppConfig.token + "@" + DeviceInfo.getDeviceId()));
            // The reply goes to RoutesJsonCallback, which is separate from the load-more callback.
            HttpUtils.postWithTag(getActivity(), ApiUrls.ROUTES_LIST_URL, requestParams, new RoutesJsonCallback(this));
        } catch (Exception e) {
            new StringBuilder().append(ApiUrls.ROUTES_LIST_URL).append("出错").append(e);
            e.printStackTrace();
        }
    }

    synchronized final void loadNextPage() {
        // Without a token it shows the src_datalose toast and sends nothing.
        if (AppConfig.token != null) {
            new DeviceInfo();
            RequestParams requestParams = new RequestParams();
            JSONObject data = new JSONObject();
            try {
                requestParams.put("token", TokenEncoder.encode(AppConfig.token + "@" + DeviceInfo.getDeviceId()));
                // Asks for pageIndex + 1 without raising pageIndex yet; after page 1 it sends "2",
                // and appendRouteList raises the count only once data arrives.
                data.put("pageIndex", String.valueOf(pageIndex + 1));
                if (routes.size() != 0) {
                    // When the list is not empty, the id of its first route is sent along with the
                    // page number.
                    data.put("RouteId", routes.get(0).getRouteId());
                }
                requestParams.put("data", data.toString());
                requestParams.toString();
                HttpUtils.postWithTag(getActivity(), ApiUrls.ROUTES_LIST_URL, requestParams, new RoutesLoadMoreCallback(this));
            } catch (Exception e) {
                new StringBuilder("出错").append(e);
                e.printStackTrace();
            }
        } else {
            Toast.makeText(getActivity(), R.string.src_datalose, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Handles a full-list response. On SUCCESS_CODE it replaces routes with the items in
     * data.data, caches the whole response and notifies the adapter. Code E03000 opens the logout
     * dialog, and any other code shows a toast. A null response does nothing, and parse exceptions
     * are swallowed.
     */
    public final synchronized void parseRouteList(JSONObject responseInfo) {
        if (null != responseInfo) {
            try {
                String code = responseInfo.getString("code");
                responseInfo.getString("message");

                // The list is cleared before parsing, so if an item fails, the catch below is
                // reached with only the items read so far and the adapter not notified.
                if (code.equals(AppConfig.SUCCESS_CODE)) {
                    // 返回结果，进行解析，取出数据
                    routes.clear();
                    JSONObject resultJson = responseInfo.getJSONObject("data");
                    JSONArray jsonRlt = resultJson.getJSONArray("data");
                    if (jsonRlt.length() > 0) {
                        for (int i = 0; i < jsonRlt.length(); i++) {
                            JSONObject routeJson = jsonRlt.getJSONObject(i);
                            RoutesInfo route = new RoutesInfo();
                            route = gson.fromJson(routeJson.toString(), RoutesInfo.class);
                            routes.add(route);
                        }
                    }
                    // This saved response is what onCreateView parses on the next start.
                    new AppPreferences(getActivity(), AppConfig.userName).saveRoutesInfoList(responseInfo.toString());
                    routesAdapter.notifyDataSetChanged();
                } else if (code.equals("E03000")) {
                    LogoutHelper.showLogoutDialog(getActivity());
                } else {
                    Toast.makeText(getActivity(), R.string.src_getlistfail, Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                new StringBuilder("出错").append(e);
            }
        }
    }

    /**
     * Handles a next-page response. On SUCCESS_CODE the items are parsed into a temporary list and
     * appended together, so a parse failure partway through adds nothing.
     */
    public final synchronized void appendRouteList(JSONObject responseInfo) {
        try {
            String code = responseInfo.getString("code");
            responseInfo.getString("message");

            ArrayList<RoutesInfo> tempList = new ArrayList<>();
            if (code.equals(AppConfig.SUCCESS_CODE)) {
                JSONObject resultJson = responseInfo.getJSONObject("data");
                JSONArray jsonRlt = resultJson.getJSONArray("data");
                if (jsonRlt.length() > 0) {
                    for (int i = 0; i < jsonRlt.length(); i++) {
                        JSONObject routeJson = jsonRlt.getJSONObject(i);
                        RoutesInfo route = gson.fromJson(routeJson.toString(), RoutesInfo.class);
                        tempList.add(route);
                    }
                    routes.addAll(tempList);
                    // Raised only when the page had items, keeping pageIndex equal to the last
                    // page actually appended.
                    pageIndex++;
                    routesAdapter.notifyDataSetChanged();
                }
            } else {
                // Every non-success code, including E03000, gets only the failure toast here.
                Toast.makeText(getActivity(), R.string.src_getlistfail, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            new StringBuilder("出错").append(e);
        }
    }

    @Override
    public void onPause() {
        StatService.onPause(this);
        super.onPause();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}

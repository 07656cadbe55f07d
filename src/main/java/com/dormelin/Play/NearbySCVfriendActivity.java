/*
 * Hosts four pages in a ViewPager. The first three are PlayFragment task lists built with flags 1
 * to 3 and with all four area levels set to NO_FILTER; the fourth is peopleFragment. A location
 * handler is installed as the application's handler in onCreate. Its first matching message
 * removes it and calls loadPeople, whose reply is turned into NearbyPeople objects with Gson and
 * handed to peopleFragment.showPeople. Tab clicks move the pager, and updatePage colours the tab
 * that matches currentPage.
 */
package com.dormelin.Play;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.dormelin.ble.R;
import com.dormelin.util.ApiUrls;
import com.dormelin.util.AppConfig;
import com.dormelin.util.BaseActivity;
import com.dormelin.util.HttpUtils;
import com.dormelin.util.MyApplication;
import com.dormelin.util.network.JsonResponseCallback;
import com.dormelin.util.network.RequestParams;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Tasks for riders: three PlayFragment tabs, nearby (flag 1, no area filter), joined (2) and
 * finished (3); and the riders near the user's first position (nearbyUsers) on a fourth,
 * NearbyPeopleFragment. A tab title or a swipe changes the page; currentPage is 1-based.
 */
public class NearbySCVfriendActivity extends BaseActivity implements View.OnClickListener {
    /** "000000" leaves an area level out of the nearby request. */
    private static final String NO_FILTER = "000000";

    /**
     * Page order matches the tabs: indexes 0 to 2 hold the task fragments for flags 1 to 3, and
     * index 3 holds the people fragment.
     */
    ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * 1-based, while tab and page indexes are 0-based, so updatePage compares it with index + 1.
     */
    int currentPage = 1;
    private TextView[] tabs;
    private ViewPager viewPager;
    private ImageButton backButton;
    /**
     * Created together with the activity, so loadPeople can reach it whether or not its page has
     * been shown.
     */
    final NearbyPeopleFragment peopleFragment = new NearbyPeopleFragment();
    /** The application's position fixes (message 343); the first one loads the riders around it. */
    private final Handler locationHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 343 && msg.getData() != null) {
                // The handler removes itself first, so only the first fix loads riders and later
                // fixes are not delivered here.
                MyApplication.getInstance().locationHandler = null;
                loadPeople(msg.getData().getDouble("latitude"), msg.getData().getDouble("longitude"));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.play_tasks_activity);
        backButton = (ImageButton) findViewById(R.id.backBtn);
        backButton.setOnClickListener(this);
        tabs = new TextView[]{(TextView) findViewById(R.id.nearbyTab), (TextView) findViewById(R.id.joinedTab),
                (TextView) findViewById(R.id.finishedTab), (TextView) findViewById(R.id.peopleTab)};
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setOnClickListener(this);
            // The fourth tab has no flag, so the people fragment is added and the loop ends.
            if (i == 3) {
                fragments.add(peopleFragment);
                break;
            }
            PlayFragment fragment = new PlayFragment();
            Bundle args = new Bundle();
            // i + 1 turns tab index 0 to 2 into flag 1 to 3.
            args.putInt("Flag", i + 1);
            args.putString("ccoun", NO_FILTER);
            args.putString("cp", NO_FILTER);
            args.putString("cc", NO_FILTER);
            args.putString("ca", NO_FILTER);
            fragment.setArguments(args);
            fragments.add(fragment);
        }
        viewPager = (ViewPager) findViewById(R.id.playViewPager);
        // Keeps two pages on each side of the current one alive: on the first page, the second and
        // third stay loaded while the fourth may be destroyed.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(new PlayPagerAdapter(this, getSupportFragmentManager()));
        viewPager.addOnPageChangeListener(new PageChangeListener(this));
        // Colours the tabs for the initial currentPage of 1, which is the nearby tab.
        updatePage();
        // Installed before the client starts, so the first fix reaches this activity.
        MyApplication.getInstance().locationHandler = locationHandler;
        MyApplication.getInstance().locationClient.start();
        MyApplication.getInstance().locationClient.requestLocation();
    }

    @Override
    protected void onDestroy() {
        // Cleared only if it is still this activity's handler, so a handler set by another screen
        // survives.
        if (MyApplication.getInstance().locationHandler == locationHandler) {
            MyApplication.getInstance().locationHandler = null;
        }
        super.onDestroy();
    }

    /** Reports the position and shows the riders the server finds around it. */
    final void loadPeople(double latitude, double longitude) {
        RequestParams params = new RequestParams();
        try {
            JSONObject data = new JSONObject();
            data.put("latitude", latitude);
            data.put("longitude", longitude);
            params.put("data", data.toString());
            HttpUtils.postWithToken(ApiUrls.nearbyUsers, params, new JsonResponseCallback() {
                @Override
                public void onSuccess(JSONObject response) {
                    // optJSONArray yields null for a missing or non-array data field, and that
                    // case is treated like a failing code.
                    JSONArray list = response.optJSONArray("data");
                    if (!AppConfig.SUCCESS_CODE.equals(response.optString("code")) || list == null) {
                        Toast.makeText(NearbySCVfriendActivity.this, response.optString("message"), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    ArrayList<NearbyPeople> people = new ArrayList<>();
                    for (int i = 0; i < list.length(); i++) {
                        // Each entry is parsed from its own JSON string, giving one NearbyPeople
                        // per element in server order.
                        people.add(new Gson().fromJson(list.optString(i), NearbyPeople.class));
                    }
                    peopleFragment.showPeople(people);
                }

                @Override
                public void onError(okhttp3.Request request, Exception e) {
                    Toast.makeText(NearbySCVfriendActivity.this, R.string.network_connect_fail, Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            Toast.makeText(this, R.string.network_connect_fail, Toast.LENGTH_SHORT).show();
        }
    }

    // highlights the tab of currentPage
    final void updatePage() {
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTextColor(getResources().getColor(i + 1 == currentPage ? R.color.text_color : R.color.cannotcomment));
        }
    }

    @Override
    public void onClick(View view) {
        if (view == backButton) {
            finish();
            return;
        }
        for (int i = 0; i < tabs.length; i++) {
            if (view == tabs[i]) {
                // Only the pager is moved here; currentPage and the tab colours are not changed in
                // this method.
                viewPager.setCurrentItem(i);
            }
        }
    }
}

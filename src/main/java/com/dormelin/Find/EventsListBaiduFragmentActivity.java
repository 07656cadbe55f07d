/*
 * Shows events on two pager pages, a list fragment and a Baidu map fragment, loading one page of
 * up to 100 tasks near the user. onCreate shows the overlay, builds both fragments and asks the
 * generated dispatcher for fine location: if granted, startLocation starts a LocationHelper with a
 * callback; if denied, onLocationDenied shows a toast and loads tasks with no position.
 * applyLocation stores a converted position that loadTasks then sends, and onRestart reloads.
 * onDestroy stops the location client if one exists and cancels queued requests.
 */
package com.dormelin.Find;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.dormelin.HttpConnect.GsonRequest;
import com.dormelin.HttpConnect.MyGsonQueue;
import com.dormelin.JavaBean.Task.TaskData;
import com.dormelin.JavaBean.Task.TaskList.TaskListRequest;
import com.dormelin.JavaBean.Task.TaskList.TaskListResponse;
import com.dormelin.MyCars.Map.GpsCoordinateConverter;
import com.dormelin.ble.R;
import com.dormelin.location.LocationHelper;
import com.dormelin.util.ApiUrls;
import com.dormelin.util.AppConfig;
import com.dormelin.util.BaseActivity;
import com.dormelin.util.LoginPrompt;
import com.dormelin.module.SOLOWHEEL.view.NoScrollViewPager;

import java.util.ArrayList;

import org.jokar.permissiondispatcher.annotation.NeedsPermission;
import org.jokar.permissiondispatcher.annotation.OnPermissionDenied;
import org.jokar.permissiondispatcher.annotation.RuntimePermissions;

@RuntimePermissions
public class EventsListBaiduFragmentActivity extends BaseActivity implements View.OnClickListener {

    // header
    private ImageButton backButton;
    private TextView addButton;

    // viewpager
    private NoScrollViewPager viewPager;

    // fragment
    public ArrayList<Fragment> fragments = new ArrayList<>();

    // user action
    private ImageButton publishButton;

    // loading
    RelativeLayout progressLayout;

    // task data
    ArrayList<TaskData> tasks;

    EventsListFragment listFragment;
    NearbyMapFragment mapFragment;

    BaiduTasksPagerAdapter pagerAdapter;

    // location client
    Double latitude;
    /**
     * Boxed, so both stay null until applyLocation runs; loadTasks sends a position only when both
     * are set.
     */
    Double longitude;
    LocationHelper locationClient;
    GpsCoordinateConverter mapHelper;

    // converts the located position and keeps it for the task list request
    static void applyLocation(EventsListBaiduFragmentActivity activity, BDLocation location) {
        if (activity.mapHelper == null) {
            activity.mapHelper = new GpsCoordinateConverter();
        }
        double lat = location.getLatitude();
        double lng = location.getLongitude();
        // The raw fix is converted before it is stored, so longitude and latitude hold the
        // converted values, not the raw ones.
        LatLng converted = GpsCoordinateConverter.convert(new LatLng(lat, lng));
        activity.longitude = converted.longitude;
        activity.latitude = converted.latitude;
        // getView() is null before the map page has made its view, and then no marker is placed.
        if (activity.mapFragment.getView() != null) { // the map page shows where the user is
            activity.mapFragment.showMarker(activity.latitude, activity.longitude);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.find_events_fragment_activity);

        backButton = (ImageButton) findViewById(R.id.backImageButton);
        addButton = (TextView) findViewById(R.id.addBtn);
        addButton.setOnClickListener(this);
        viewPager = (NoScrollViewPager) findViewById(R.id.eventsViewpager);
        publishButton = (ImageButton) findViewById(R.id.publishImageButton);
        publishButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        progressLayout = (RelativeLayout) findViewById(R.id.progressLayout);
        progressLayout.setOnClickListener(new NoOpClickListener());

        // show loading
        progressLayout.setVisibility(View.VISIBLE);

        // fragments
        listFragment = new EventsListFragment();
        mapFragment = new NearbyMapFragment();
        // The list goes in first and the map second, so they sit at indexes 0 and 1 of fragments.
        fragments.add(listFragment);
        fragments.add(mapFragment);


        listFragment.setReloadListener(new TaskListCallback(this));
        pagerAdapter = new BaiduTasksPagerAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        // start location service
        EventsListBaiduFragmentActivityPermissionsDispatcher.startLocationWithPermissionCheck(this);

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back to this screen reloads, using the last stored position if there is one.
        loadTasks();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // locationClient stays null when permission is denied, because only startLocation creates
        // it.
        if (locationClient != null) {
            locationClient.client.stop();
        }
        MyGsonQueue.getInstance().cancelAllRequest();
    }

    @Override
    public void onClick(View view) {
        if (view == addButton) {
            // event list page
            if (!AppConfig.isGuest) {
                // Guests get the login prompt instead of the my-events screen.
                Intent intent = new Intent(this, MyEventsListFragmentActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
            } else {
                LoginPrompt.getInstance().showLoginPrompt(this);
            }
        } else if (view == backButton) {
            finish();
        } else if (view == publishButton) {
            // publish page
            if (!AppConfig.isGuest) {
                Intent intent = new Intent(this, PublishEventsActivity.class);
                startActivity(intent);
            } else {
                LoginPrompt.getInstance().showLoginPrompt(this);
            }
        }
    }


    public final void loadTasks() {
        TaskListRequest request = new TaskListRequest();
        // Before the first fix both are null and the request goes out without coordinates; both
        // must be non-null for either to be sent.
        if (latitude != null && longitude != null) {
            request.setLatitude(latitude);
            request.setLongitude(longitude);
        }
        request.setNoDescription(1);
        // Each request asks for a single page of at most 100 tasks.
        request.setPageSize(100);
        GsonRequest gsonRequest = new GsonRequest<>(this,
                ApiUrls.taskListUrl,
                request,
                TaskListResponse.class,
                new TaskListSuccessListener(this),
                new TaskListErrorListener(this));
        MyGsonQueue.getInstance().addRequest(gsonRequest);
    }

    @NeedsPermission(Manifest.permission.ACCESS_FINE_LOCATION)
    final void startLocation() {
        // A new LocationHelper is created on each call, with a callback holding this activity.
        locationClient = new LocationHelper(this);
        locationClient.setCallback(new BaiduLocationCallback(this));
        locationClient.startLocating();
    }

    @OnPermissionDenied(Manifest.permission.ACCESS_FINE_LOCATION)
    final void onLocationDenied() {
        Toast.makeText(getApplicationContext(),
                getString(R.string.permission_location_deny),
                Toast.LENGTH_SHORT)
                .show();
        // A denial still loads tasks, just without a position.
        loadTasks();
    }

    // handle permission
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding lets the dispatcher run startLocation or onLocationDenied after the user
        // answers.
        EventsListBaiduFragmentActivityPermissionsDispatcher.onRequestPermissionsResult(
                this, requestCode, grantResults);
    }

}

/*
 * Shows riders around the user's position as markers on a Baidu map. onCreate installs a
 * NearbyLocationHandler as the application's location handler and then starts a location request.
 * Each fix reaches onLocated, which recentres the map and calls loadNearby on the first fix only.
 * The request's NearbyResponseCallback is given the reload flag; onNearbyLoaded builds the markers
 * from a reply, and onNearbyLoadFailed reports a failure. Marker taps lead to the static popup
 * builders, which share a single PopupWindow through showPopup.
 */
package com.dormelin.Play;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.dormelin.Find.EventsDetailActivity;
import com.dormelin.ble.R;
import com.dormelin.util.ApiUrls;
import com.dormelin.util.AppConfig;
import com.dormelin.util.BaseActivity;
import com.dormelin.util.DeviceInfo;
import com.dormelin.util.HttpUtils;
import com.dormelin.util.MyApplication;
import com.dormelin.util.TokenEncoder;
import com.dormelin.util.network.RequestParams;
import com.meg7.widget.RectangleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Riders near you on the Baidu map. The application's location fix (message 343 through
 * NearbyLocationHandler) centres the map and asks ApiUrls.nearbyUsers for the riders around;
 * each becomes a marker whose tap (NearbyMarkerClickListener) opens a bottom popup leading to
 * the rider's album. Task markers open the event.
 */
public class NearbyActivity extends BaseActivity implements View.OnClickListener {
    /**
     * False from onResume until onStop, and true after onStop; it is written only by these two
     * lifecycle methods.
     */
    boolean stopped;
    private MapView mapView;
    private BaiduMap baiduMap;
    private RelativeLayout progressLayout;
    private ImageButton backButton;
    /**
     * At most one popup is on screen, because showPopup dismisses the previous one before
     * replacing it.
     */
    private PopupWindow popup;
    /**
     * Null until the first location fix. onLocated uses that null to load the riders only once,
     * and loadNearby reads its coordinates.
     */
    private LatLng position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.play_nearby_activity);
        backButton = (ImageButton) findViewById(R.id.backBtn);
        backButton.setOnClickListener(this);
        progressLayout = (RelativeLayout) findViewById(R.id.progressLayout);
        // A click listener makes the loading overlay consume taps, so views under it are not
        // reached while a request runs.
        progressLayout.setOnClickListener(new EmptyClickListener());
        mapView = (MapView) findViewById(R.id.bmapView);
        baiduMap = mapView.getMap();
        baiduMap.setOnMarkerClickListener(new NearbyMarkerClickListener(this));
        LocationPermissionHelper.requestLocationPermission(this);
        // The handler is installed before the location client starts, so the first fix reaches
        // this screen.
        MyApplication.getInstance().locationHandler = new NearbyLocationHandler(this);
        MyApplication.getInstance().locationClient.start();
        MyApplication.getInstance().locationClient.requestLocation();
    }

    // a fix from the application: centre the map there and load the riders around it once
    static void onLocated(NearbyActivity activity, double latitude, double longitude) {
        // Checked before position is overwritten: later fixes only move the map and do not request
        // the riders again.
        boolean first = activity.position == null;
        activity.position = new LatLng(latitude, longitude);
        activity.baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(activity.position));
        if (first) {
            activity.loadNearby(false);
        }
    }

    final void loadNearby(boolean reload) {
        // Without a session token nothing is sent, and the progress layout stays hidden.
        if (AppConfig.token == null) {
            Toast.makeText(this, getString(R.string.src_datalose), Toast.LENGTH_SHORT).show();
            return;
        }
        progressLayout.setVisibility(View.VISIBLE);
        try {
            RequestParams params = new RequestParams();
            // The token sent is the encoded string token@deviceId, built from the session token
            // and this device's id.
            params.put("token", TokenEncoder.encode(AppConfig.token + "@" + DeviceInfo.getDeviceId()));
            JSONObject data = new JSONObject();
            data.put("latitude", position.latitude);
            data.put("longitude", position.longitude);
            params.put("data", data.toString());
            // The reload flag is only carried by the callback; it does not change the request
            // itself.
            HttpUtils.postWithTag(this, ApiUrls.nearbyUsers, params, new NearbyResponseCallback(this, reload));
        } catch (Exception e) {
            progressLayout.setVisibility(View.GONE);
        }
    }

    final void onNearbyLoadFailed(boolean reload) {
        progressLayout.setVisibility(View.GONE);
        Toast.makeText(this, R.string.network_connect_fail, Toast.LENGTH_SHORT).show();
    }

    /** One marker per rider in "data" (type 1 extras for the popup); a failing code shows a toast. */
    final void onNearbyLoaded(JSONObject response, boolean reload) {
        progressLayout.setVisibility(View.GONE);
        try {
            // A reply whose code is not the success code shows its message and leaves the existing
            // markers on the map. A missing code or message throws and ends in the catch below.
            if (!AppConfig.SUCCESS_CODE.equals(response.getString("code"))) {
                Toast.makeText(this, response.getString("message"), Toast.LENGTH_SHORT).show();
                return;
            }
            // Markers are cleared only for a successful reply, and before the loop, so an
            // exception halfway through leaves the markers added so far.
            baiduMap.clear();
            JSONArray people = response.getJSONArray("data");
            for (int i = 0; i < people.length(); i++) {
                JSONObject item = people.getJSONObject(i);
                // A rider without both coordinates gets no marker and is skipped silently.
                if (!item.has("latitude") || !item.has("longitude")) {
                    continue;
                }
                Marker marker = (Marker) baiduMap.addOverlay(new MarkerOptions()
                        .position(new LatLng(item.getDouble("latitude"), item.getDouble("longitude")))
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.near_people)));
                Bundle bundle = new Bundle();
                // Type 1 marks a rider; the extras keep what showPeoplePopup needs: avatar, name,
                // distance and user id.
                bundle.putInt("type", 1);
                bundle.putString("headPath", item.optString("avatar"));
                bundle.putString("name", item.optString("userName"));
                // A rider without a distance shows 0.
                bundle.putString("distance", item.optString("distance", "0"));
                bundle.putString("userId", item.optString("userId"));
                marker.setExtraInfo(bundle);
            }
        } catch (Exception e) {
            // Any JSON error, such as a missing data array, ends here, after the progress layout
            // has already been hidden.
            Toast.makeText(this, R.string.src_getlistfail, Toast.LENGTH_SHORT).show();
        }
    }

    // bottom popup of a rider: avatar, name and distance; a tap opens the rider's album
    static void showPeoplePopup(NearbyActivity activity, String headPath, String name, String distance,
                                String userId, Marker marker) {
        View view = LayoutInflater.from(activity).inflate(R.layout.pop_near_people, null);
        ImageLoader.getInstance().displayImage(headPath, (RectangleImageView) view.findViewById(R.id.head));
        ((TextView) view.findViewById(R.id.title)).setText(name);
        ((TextView) view.findViewById(R.id.task)).setText(activity.getString(R.string.src_distanceme)
                + distance + activity.getString(R.string.src_meter));
        view.findViewById(R.id.detail).setOnClickListener(new AlbumClickListener(activity, userId, name, headPath));
        activity.showPopup(view, new PeopleMarkerDismissListener(marker));
    }

    // bottom popup of a task: its name; a tap opens the event
    static void showTaskPopup(NearbyActivity activity, String taskName, Marker marker, Bundle extraInfo) {
        View view = LayoutInflater.from(activity).inflate(R.layout.pop_near_task, null);
        ((TextView) view.findViewById(R.id.title)).setText(taskName);
        ((TextView) view.findViewById(R.id.place)).setText(extraInfo.getString("description"));
        // The id is read once here, so the click handler uses the task id that the extras held
        // when the popup was built.
        final String taskId = extraInfo.getString("taskId");
        view.findViewById(R.id.detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(activity, EventsDetailActivity.class).putExtra("taskId", taskId));
            }
        });
        activity.showPopup(view, new TaskMarkerDismissListener(marker));
    }

    private void showPopup(View view, PopupWindow.OnDismissListener dismissListener) {
        // Dismissing the previous popup runs its own dismiss listener before the new popup
        // replaces it.
        if (popup != null) {
            popup.dismiss();
        }
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the popup is as wide as the window and
        // as tall as its content.
        popup = new PopupWindow(view, -1, -2);
        popup.setFocusable(true);
        popup.setOutsideTouchable(true);
        // A background is set because PopupWindow on older Android versions closes on outside
        // touches only when it has one.
        popup.setBackgroundDrawable(new BitmapDrawable());
        popup.setOnDismissListener(dismissListener);
        // The popup is anchored to the map view and placed at the bottom of the window.
        popup.showAtLocation(mapView, Gravity.BOTTOM, 0, 0);
    }

    final void onLocationPermissionDenied() {
        Toast.makeText(this, getString(R.string.permission_location_deny), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The helper decides from the request code and the results; this screen only forwards
        // them.
        LocationPermissionHelper.handlePermissionResult(this, requestCode, grantResults);
    }

    @Override
    public void onClick(View view) {
        if (view == backButton) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        stopped = false;
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        // The map is paused before the activity's own pause, the reverse of onResume, where the
        // map resumes after super.
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        stopped = true;
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // The application handler is cleared only while it is still a NearbyLocationHandler, so a
        // handler of another type set by a later screen is left in place.
        if (MyApplication.getInstance().locationHandler instanceof NearbyLocationHandler) {
            MyApplication.getInstance().locationHandler = null;
        }
        // The map view is destroyed before super.onDestroy so that its lifecycle follows the
        // activity's.
        mapView.onDestroy();
        super.onDestroy();
    }
}

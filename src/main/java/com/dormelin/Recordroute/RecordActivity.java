/*
 * Records a ride: the activity starts and binds a route-recording service, then starts or stops
 * recordings on that service, and draws the points it returns as a polyline on a Baidu map.
 * Distance and speed labels are updated from those points, and a chronometer shows the elapsed
 * time. Work that arrives from the service is passed through a Handler using numbered messages. A
 * finished ride is saved to a per-user route database, and the activity then hands over to the
 * route list. The map and service run from onCreate until onDestroy, which unbinds the service and
 * stops it.
 */
package com.dormelin.Recordroute;

import android.Manifest;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.mobstat.StatService;
import com.dormelin.JavaBean.recordroute.LocationEntity;
import com.dormelin.ble.R;
import com.dormelin.ble.RoadLocationListener;
import com.dormelin.ble.IRouteService;
import com.dormelin.ble.dao.route.RouteInfo;
import com.dormelin.util.AppConfig;
import com.dormelin.util.AppPreferences;
import com.dormelin.util.CommonActivity;
import com.dormelin.util.DensityUtil;
import com.dormelin.util.GamePreferences;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.jokar.permissiondispatcher.annotation.OnPermissionDenied;
import org.jokar.permissiondispatcher.annotation.RuntimePermissions;

/**
 * RecordPermissions handles the fine-location request;
 * showLocationDenied runs when that permission is refused.
 */
@RuntimePermissions
public class RecordActivity extends CommonActivity implements OnGetGeoCoderResultListener {

    private MapView mapView;
    BaiduMap map;
    /**
     * Receives location callbacks from the recording service and is handed over to it through the
     * binding.
     */
    public RoadLocationListener serviceCallback = new RecordServiceCallback(this);
    private ServiceConnection serviceConnection = new RecordServiceConnection(this);

    /**
     * Stays null until the connection callback binds it; toggleRecord does nothing while it is
     * null.
     */
    IRouteService service;
    /**
     * Points of the current route, rebuilt by restoreRecording and cleared once a route is saved.
     */
    List<LatLng> points = new ArrayList<LatLng>();
    /**
     * When true, the map recentres on the rider; updateFollowState turns it off after the first
     * recentre.
     */
    boolean followMe = true;

    private ImageButton addRouteButton;

    private LinearLayout backLayout;
    /**
     * Latest fix on the map; toggleRecord ignores presses until one has arrived.
     */
    MyLocationData locData;
    private MyLocationConfiguration.LocationMode locationMode;
    /**
     * One database per user, named "route" plus the user id, so users never see each other's
     * routes.
     */
    private RouteDatabase routeStore;

    SimpleDateFormat timeFormat;
    // UI
    TextView speedView;
    TextView distanceView;
    Chronometer timeView;
    Button startButton;
    public PopupWindow menuPopup;
    private GeoCoder mSearch = null;

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
    }

    Handler handler = new RecordActivityHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_route_record);
        RecordPermissions.requestLocationPermission(this);
        // Set to UTC so a millisecond duration formats without a local offset, e.g. 3723000 ms
        // gives "01:02:03".
        timeFormat = new SimpleDateFormat("HH:mm:ss");
        timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        menuItems = new ArrayList<String>();
        menuItems.add(getString(R.string.record_my_route));
        menuItems.add(getString(R.string.route_recommend));
        routeStore = new RouteDatabase(this, "route" + AppConfig.userData.getUserId());
        backLayout = (LinearLayout) findViewById(R.id.toback);
        startButton = (Button) findViewById(R.id.start);
        findViewById(R.id.speed_unit);
        speedView = (TextView) findViewById(R.id.speed);
        findViewById(R.id.distance_unit);
        distanceView = (TextView) findViewById(R.id.distance);
        timeView = (Chronometer) findViewById(R.id.time);
        // The base marks when the ride started; saveRoute and drawRoute subtract it from
        // elapsedRealtime to get the ride length in milliseconds.
        timeView.setBase(SystemClock.elapsedRealtime());
        timeView.setOnChronometerTickListener(new RecordTimerTickListener(this));
        mapView = (MapView) findViewById(R.id.bmapView);
        MapView.setMapCustomEnable(false);

        map = mapView.getMap();
        UiSettings mapSettings = map.getUiSettings();
        mapSettings.setRotateGesturesEnabled(true);
        mapSettings.setOverlookingGesturesEnabled(false);

        try {
            MapStatusUpdate u = MapStatusUpdateFactory.zoomTo(15.0F);
            map.animateMapStatus(u);
        } catch (NumberFormatException e) {
        }
        new com.dormelin.MyCars.Map.GpsCoordinateConverter();
        mapView.showZoomControls(false);
        map.setMyLocationEnabled(true);

        locationMode = MyLocationConfiguration.LocationMode.NORMAL;
        map.setMyLocationConfigeration(new MyLocationConfiguration(locationMode, true, null));

        // The service is started before it is bound, so it keeps running on its own rather than
        // only while bound.
        if (service == null)
        {
            Intent startIntent = new Intent(this, RoadRecordService.class);
            startService(startIntent);
            bindService(startIntent, serviceConnection, BIND_AUTO_CREATE);
        }

        addRouteButton = (ImageButton) findViewById(R.id.addroute);
        backLayout.setOnClickListener(new FinishClickListener(this));
        startButton.setOnClickListener(new ToggleRecordClickListener(this));
        addRouteButton.setOnClickListener(new GuardedClickListener(this));
        mSearch = GeoCoder.newInstance();
        mSearch.setOnGetGeoCodeResultListener(this);
    }

    /**
     * Builds the popup once and keeps reusing it; every call after that only refreshes the list
     * and shows the popup again under the anchor view.
     */
    void showMenuPopup(View view) {
        if (menuPopup == null) {
            popupView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.pop_group_list, null);
            popupView.setBackgroundResource(R.drawable.more_pop);
            popupList = (ListView) popupView.findViewById(R.id.listV);
            ColorDrawable divider = (ColorDrawable) getResources().getDrawable(R.color.line_color);
            popupList.setDivider(divider);
            popupList.setDividerHeight(DensityUtil.dpToPx(1.0F));
            popupAdapter = new PopSelectAdapter(this, menuItems);
            popupList.setAdapter(popupAdapter);
            // only used to measure the width of the widest entry
            TextView measureView = new TextView(this);
            measureView.setTextSize(17.0F);
            int textWidth = (int) DensityUtil.getTextWidth(measureView, getString(R.string.record_my_route));
            // The width is the widest entry plus 70 dp; -2 makes the height wrap its content.
            menuPopup = new PopupWindow(popupView, textWidth + DensityUtil.dpToPx(70.0F), -2, true);
        }
        popupAdapter.notifyDataSetChanged();
        menuPopup.setFocusable(true);
        menuPopup.setOutsideTouchable(true);
        menuPopup.setOnDismissListener(new PopupDismissListener());
        menuPopup.setBackgroundDrawable(new BitmapDrawable());
        getSystemService(WINDOW_SERVICE);
        // Centres the popup under the anchor, e.g. anchor 200 px and popup 300 px give 100 - 150 =
        // -50.
        int offsetX = view.getWidth() / 2 - menuPopup.getWidth() / 2;
        menuPopup.showAsDropDown(view, offsetX, 0);
        popupList.setOnItemClickListener(new MenuItemClickListener(this));
    }

    // Starts a new recording, or stops the running one and lets the handler finish it.
    void toggleRecord() {
        if (service != null) {
            MyLocationData location = locData;
            try {
                if (location != null) {
                    // A state other than STATE_IDLE clears the map and labels and starts a new
                    // recording; the idle state hands off to the handler instead.
                    if (service.getCount() != RoadRecordService.STATE_IDLE) {
                        map.clear();
                        speedView.setText("0");
                        distanceView.setText("0");
                        followMe = true;
                        try {
                            service.start();
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                        // Resetting the base here means the speed and save maths measure from this
                        // start.
                        timeView.setBase(SystemClock.elapsedRealtime());
                        timeView.start();
                        startButton.setText(R.string.record_end);
                        startButton.setBackgroundResource(R.drawable.circle_background_appcolor);
                    } else {
                        followMe = true;
                        service.getDuration();
                        handler.sendEmptyMessage(5);
                        handler.sendEmptyMessage(6);
                    }
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads the route from the service, works out its length and average speed, and saves the ride
     * only if it has two or more points and a positive length. It then opens the route list with
     * the new row id and finishes.
     */
    public final void saveRoute() throws RemoteException {
        RouteInfo myroute = new RouteInfo();
        List<LocationEntity> getlist = service.getRoutes();
        List<LatLng> pts = new ArrayList<LatLng>();
        for (final LocationEntity entity : getlist) {
            pts.add(new LatLng(entity.getLatitude(), entity.getLongitude()));
        }
        String rec = com.dormelin.util.RouteHelper.toRouteGps(getlist);
        double routedistance = 0.0;
        routedistance = computeRouteDistance(pts);
        long elapsed = SystemClock.elapsedRealtime() - timeView.getBase();
        DecimalFormat df = new DecimalFormat("#.##");
        // Metres times 3600 over milliseconds gives km/h, e.g. 1000 m in 120000 ms gives 30.
        double speed = 3600.0 * routedistance / elapsed;
        String speed2 = df.format(speed);
        speedView.setText(speed2);
        myroute.setAverageSpeed(speed2);
        myroute.setRouteLength(routedistance);
        // When this check fails, the speed label has already been updated, but nothing is stored
        // and the activity stays open.
        if (getlist.size() < 2 || routedistance<=0)
        {
            Toast.makeText(RecordActivity.this, R.string.record_please_long_distance, Toast.LENGTH_SHORT).show();
        }
        else {
            new StringBuilder().append("getlist length").append(getlist.size()).append(" ").append(rec);
            myroute.setRouteGps(rec);
            // Integer division drops partial seconds before the cast, e.g. 125400 ms gives 125.0.
            myroute.setRideTime((double) ((SystemClock.elapsedRealtime() - timeView.getBase())/ 1000));
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            long curDateTime = new Date().getTime();
            long date = SystemClock.elapsedRealtime();
            // Shifts the chronometer base from boot time to wall-clock time, giving the moment the
            // ride started.
            long recordtime = curDateTime - date + timeView.getBase();
            Date record  = new Date(recordtime);
            myroute.setRecordTime(format.format(record));
            long routeId = routeStore.insert(myroute);
            points.clear();
            Toast.makeText(RecordActivity.this, R.string.record_has_save_road, Toast.LENGTH_LONG).show();

            Intent intent = new Intent(this, RecordListActivity.class);
            intent.putExtra("Id", routeId);
            new StringBuilder().append(routeId);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onDestroy() {
        mapView.onDestroy();
        mSearch.destroy();
        unbindService(serviceConnection);
        Intent stopIntent = new Intent(this, RoadRecordService.class);
        stopService(stopIntent);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onResume(this);
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
        mapView.onPause();
    }

    /**
     * Lists of zero or one point give 0. The sum is rounded to whole metres once, at the end.
     */
    private static long computeRouteDistance(List<LatLng> route) {
        double result = 0;
        // Sums the gaps between each pair of neighbouring points; with an empty list the bound is
        // -1, so the loop never runs.
        for (int i = 0; i < route.size() - 1; i++)
        {
            result += DistanceUtil.getDistance(route.get(i), route.get(i + 1));
        }
        return Math.round(result);
    }

    /**
     * Redraws the whole route: a start marker, the orange polyline, and the distance and speed
     * labels. Fewer than two points leaves the map and labels untouched.
     */
    public final void drawRoute(List<LatLng> pts) {
        if (pts.size() < 2)
        {
            return;
        }
        map.clear();
        BitmapDescriptor mCurrentMarker = BitmapDescriptorFactory.fromResource(R.drawable.map_start_point);
        OverlayOptions option1 = new MarkerOptions().position(pts.get(0)).icon(mCurrentMarker);
        map.addOverlay(option1);

        long dis = computeRouteDistance(pts);
        DecimalFormat df = new DecimalFormat("#.##");
        // Shows kilometres with up to two decimals, e.g. 1234 m gives "1.23".
        String dis2 = df.format(dis / 1000.0);
        distanceView.setText(dis2);
        String dis3 = "0.00";

        // A zero length leaves the speed label as it was.
        if (dis == 0L)
        {
        }
        else {
            long elapsed = SystemClock.elapsedRealtime() - timeView.getBase();
            // Uses long arithmetic, so the km/h value is truncated, e.g. 1234 m in 300000 ms gives
            // 4442400 / 300000 = 14.
            long speed = 3600 * dis / elapsed;
            dis3 = df.format(speed);
            speedView.setText(dis3);
        }
        OverlayOptions option = new PolylineOptions().points(pts).color(0xFFFA591E).width(8);
        map.addOverlay(option);
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Reloads the user and game preferences into the shared configuration, then restores
        // following.
        new AppPreferences(this).loadUser();
        new GamePreferences(this, AppConfig.userName).loadUserData();
        followMe = true;
    }


    View popupView;
    ListView popupList;
    PopSelectAdapter popupAdapter;
    ArrayList<String> menuItems;

    /**
     * The cast is unchecked, so the caller's target type must match the view that has this id.
     */
    @SuppressWarnings("unchecked")
    @Override
    public final <T extends View> T findView(final int id)
    {
        return (T) findViewById(id);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to the generated dispatcher, which calls showLocationDenied on refusal.
        RecordPermissions.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /** Stops following the rider after the map has recentred once, until a ride starts or stops. */
    void updateFollowState() {
        followMe = false;
    }

    @OnPermissionDenied(Manifest.permission.ACCESS_FINE_LOCATION)
    final void showLocationDenied() {
        Toast.makeText(this, getString(R.string.permission_location_deny), Toast.LENGTH_SHORT).show();
    }

    // Picks up a recording that is already running in the service and redraws it.
    void restoreRecording() {
        try {
            // A count of 1 means a recording is in progress; any other value sends message 5
            // instead.
            if (service.getCount() == 1) {
                followMe = true;
                handler.sendEmptyMessage(4);
                List<LocationEntity> getlist = service.getRoutes();
                new StringBuilder("getlist length").append(getlist.size());
                points.clear();
                LatLng last = null;
                // Keeps the last point so the map can recentre on the rider's newest position.
                for (LocationEntity entity : getlist) {
                    last = new LatLng(entity.getLatitude(), entity.getLongitude());
                    points.add(last);
                }
                if (last != null) {
                    MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(last);
                    map.animateMapStatus(update);
                }
                // The latest time from the service goes to the handler as message 3, followed by
                // message 1; both are sent after points has been refilled.
                Message message = new Message();
                message.what = 3;
                message.obj = service.getLatestTime();
                handler.sendMessage(message);
                handler.sendEmptyMessage(1);
            } else {
                handler.sendEmptyMessage(5);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}

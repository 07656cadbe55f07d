/*
 * Shows a Baidu map while RoadRecordService records a ride; this fragment starts and binds that
 * service and talks to it through IRouteService. The start button toggles recording. drawRoute
 * repaints the route line and the distance and average speed readouts. saveRecord turns the
 * service's points into a RouteInfo row in a per-user RouteDatabase and then opens
 * RecordListActivity. The listener, connection and handler objects created here hold this fragment
 * and call its package-level fields and static helpers. That makes recordService, locationData,
 * routePoints, followLocation and handler state shared between them.
 */
package com.dormelin.module.SOLOWHEEL;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationConfiguration.LocationMode;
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
import com.dormelin.MyCars.Map.GpsCoordinateConverter;
import com.dormelin.Recordroute.RecordListActivity;
import com.dormelin.Recordroute.RoadRecordService;
import com.dormelin.Recordroute.RouteDatabase;
import com.dormelin.ble.IRouteService;
import com.dormelin.ble.R;
import com.dormelin.ble.RoadLocationListener;
import com.dormelin.ble.dao.route.RouteInfo;
import com.dormelin.util.AppConfig;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class StartRecordFragment extends Fragment implements OnGetGeoCoderResultListener {
    String tag = "RecordActivity";
    /**
     * In this file it is set true whenever a ride is started, stopped or restored, and set false
     * only by stopFollowingLocation.
     */
    boolean followLocation = true;
    /**
     * The fragment's own list of ride points. restoreRecordState refills it from the service, and
     * saveRecord clears it whether or not the ride gets stored.
     */
    List<LatLng> routePoints = new ArrayList();
    @BindView(R.id.bmapView)
    MapView mMapView;
    @BindView(R.id.speed)
    TextView mSpeed;
    @BindView(R.id.distance)
    TextView mDistance;
    @BindView(R.id.time)
    Chronometer time;
    @BindView(R.id.start)
    Button mStart;
    @BindView(R.id.backBtn)
    ImageView mBackBtn;
    @BindView(R.id.toback)
    LinearLayout mToback;
    @BindView(R.id.titleTx)
    TextView mTitleTx;
    @BindView(R.id.distance_unit)
    TextView mDistanceUnit;
    @BindView(R.id.speed_unit)
    TextView mSpeedUnit;
    @BindView(R.id.lln)
    RelativeLayout mLln;
    @BindView(R.id.addroute)
    ImageButton addRoutes;


    BaiduMap mBaiduMap;
    /**
     * The static helpers post numbered messages here (what 1, 3, 4, 5 and 6). RecordStateHandler
     * is built with this fragment so it can act on them.
     */
    Handler handler = new RecordStateHandler(this);
    private ArrayList<String> menuTitles;
    private RouteDatabase routeStore;
    private LocationMode locationMode;

    private GeoCoder geoCoder = null;
    /**
     * toggleRecording does nothing while this is null, so the start button has no effect until a
     * location has been stored here.
     */
    MyLocationData locationData;
    SimpleDateFormat timeFormat;
    /**
     * Starts out null. toggleRecording checks for null, but restoreRecordState and saveRecord call
     * it directly, so they need a bound service.
     */
    IRouteService recordService;

    /**
     * Turns off map following and always returns false.
     */
    static boolean stopFollowingLocation(StartRecordFragment fragment) {
        fragment.followLocation = false;
        return false;
    }

    // Starts a new recording, or stops the one that is running.
    static void toggleRecording(StartRecordFragment fragment) {
        // The button does nothing until the service is bound and a location is known.
        if (fragment.recordService != null) {
            MyLocationData location = fragment.locationData;
            try {
                if (location != null) {
                    // Any state other than STATE_IDLE (which RoadRecordBinder.start sets) starts a new recording. The map and
                    // readouts are reset first so the previous route is not shown.
                    if (fragment.recordService.getCount() != RoadRecordService.STATE_IDLE) {
                        fragment.mBaiduMap.clear();
                        fragment.mSpeed.setText("0");
                        fragment.mDistance.setText("0");
                        fragment.followLocation = true;
                        try {
                            // A failed start is only logged; the chronometer and the button below
                            // still switch to the recording state.
                            fragment.recordService.start();
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                        // Setting the base to now makes the chronometer, and every elapsed time
                        // derived from time.getBase(), count from this start.
                        fragment.time.setBase(SystemClock.elapsedRealtime());
                        fragment.time.start();
                        fragment.mStart.setText(R.string.record_end);
                        fragment.mStart.setBackgroundResource(R.drawable.circle_background_appcolor);
                    } else {
                        // Otherwise the ride is stopped through the handler: what 5 and then what
                        // 6 are queued in that order.
                        fragment.followLocation = true;
                        fragment.recordService.getDuration();
                        fragment.handler.sendEmptyMessage(5);
                        fragment.handler.sendEmptyMessage(6);
                    }
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.activity_route_record, container, false);
        ButterKnife.bind(this, view);
        // Formatting in UTC turns a millisecond count given as a Date into plain hours, minutes
        // and seconds; 3,725,000 ms formats as 01:02:05.
        timeFormat = new SimpleDateFormat("HH:mm:ss");
        timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        menuTitles = new ArrayList<String>();
        menuTitles.add(getString(R.string.record_my_route));
        // One database per user. A user id of 42 gives the name "route42". AppConfig.userData must
        // already be set here.
        routeStore = new RouteDatabase(
                getActivity(), "route" + AppConfig.userData.getUserId());
        time.setBase(SystemClock.elapsedRealtime());
        // The tick listener gets this fragment and is called on each chronometer tick.
        time.setOnChronometerTickListener(new ElapsedTimeTickListener(this));
        MapView.setMapCustomEnable(false);
        mBaiduMap = mMapView.getMap();
        UiSettings uiSettings = mBaiduMap.getUiSettings();
        uiSettings.setRotateGesturesEnabled(true);
        uiSettings.setOverlookingGesturesEnabled(false);
        // 地图初始化
        try {
            // Starts the map at zoom level 15; restoreRecordState later only moves the center.
            MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(15);
            mBaiduMap.animateMapStatus(msu);
        } catch (NumberFormatException ex) {
        }
        getActivity();
        GpsCoordinateConverter coordinateConverter = new GpsCoordinateConverter();
        mMapView.showZoomControls(false);
        mBaiduMap.setMyLocationEnabled(true);
        locationMode = LocationMode.NORMAL;
        mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
                locationMode, true, null));
        if (recordService == null) {
            Context applicationContext = getActivity();
            Intent service = new Intent(applicationContext, RoadRecordService.class);
            // The service is started before it is bound, so it keeps running after unbindService
            // in onDestroy until stopService is called there.
            getActivity().startService(service);
            getActivity().bindService(service, serviceConnection,
                    Context.BIND_AUTO_CREATE);
        }
        mToback.setOnClickListener(new FinishActivityClickListener(this));

        mStart.setOnClickListener(new RecordButtonClickListener(this));

        addRoutes.setOnClickListener(new OpenRecordListClickListener(this));
        // 初始化搜索模块，注册事件监听
        geoCoder = GeoCoder.newInstance();
        // Results arrive in the two callbacks near the end of this class, which both have empty
        // bodies.
        geoCoder.setOnGetGeoCodeResultListener(this);

        return view;
    }

    // Sum of the distances between consecutive points, in meters.
    private static long calculateDistance(List<LatLng> list) {
        double distance = 0;

        // Fewer than two points give 0. The sum is rounded to whole meters once, at the end, so
        // two 10.6 m segments total 21.
        for (int i = 0; i < list.size() - 1; i++) {
            distance += DistanceUtil.getDistance(list.get(i), list.get(i + 1));
        }
        return Math.round(distance);
    }

    public final void drawRoute(List<LatLng> list) {
        // With fewer than two points the map and readouts stay as they are.
        if (list.size() >= 2) {
            mBaiduMap.clear();
            BitmapDescriptor bitmap;
            // Only an exact zh_CN locale picks the Chinese start icon; zh_TW and every other
            // locale get the English one.
            if (Locale.SIMPLIFIED_CHINESE.equals(getResources().getConfiguration().locale)) {
                bitmap = BitmapDescriptorFactory
                        .fromResource(R.drawable.map_start_point);
            } else {
                bitmap = BitmapDescriptorFactory
                        .fromResource(R.drawable.map_start_point_en);
            }

            OverlayOptions option = new MarkerOptions().position(list.get(0))
                    .icon(bitmap);
            mBaiduMap.addOverlay(option);
            long distance = 0;

            for (int i = 0; i < list.size() - 1; i++) {
                // Each step truncates to whole meters, unlike calculateDistance: two 10.6 m
                // segments give 10 and then 20.
                distance = (long) (distance + DistanceUtil.getDistance(
                        list.get(i), list.get(i + 1)));
            }
            DecimalFormat format = new DecimalFormat("#.##");
            // Meters become kilometers with at most two decimals and no trailing zeros: 1234 m
            // shows "1.23" and 1500 m shows "1.5".
            String distanceString = format.format(distance / 1000d);
            mDistance.setText(distanceString);
            // With zero distance the speed readout keeps its previous text.
            if (distance != 0) {
                // Meters times 3600 divided by milliseconds gives km/h. Both operands are long, so
                // the result is whole km/h: 1500 m over 400,000 ms gives 13.
                String averageSpeed = format.format(distance * 3600
                        / (SystemClock.elapsedRealtime() - time.getBase()));
                mSpeed.setText(averageSpeed);
            }

            OverlayOptions polylineOption = new PolylineOptions().points(list)
                    .color(0xfffa591e).width(8);
            mBaiduMap.addOverlay(polylineOption);
        }
    }

    public RoadLocationListener serviceCallback = new LocationUpdateListener(this);

    private ServiceConnection serviceConnection = new ServiceBindingConnection(this);

    public final void saveRecord() throws RemoteException {
        RouteInfo route = new RouteInfo();
        // This local list holds the service's stored points; this.routePoints further down is the
        // fragment's own list.
        List<LocationEntity> routePoints = recordService.getRoutes();
        ArrayList<LatLng> latLngs = new ArrayList<LatLng>();
        for (LocationEntity location : routePoints) {
            latLngs.add(new LatLng(location.getLatitude(), location.getLongitude()));
        }
        String routeLine = com.dormelin.util.RouteHelper.toRouteGps(routePoints);
        // The rounded meters are widened to double, so the speed below keeps decimals: 1000 m over
        // 360,000 ms gives "10".
        double distance = calculateDistance(latLngs);
        long elapsedTime = SystemClock.elapsedRealtime() - time.getBase();
        DecimalFormat format = new DecimalFormat("#.##");
        String averageSpeed = format.format(distance * 3600 / elapsedTime); //  km/h
        mSpeed.setText(averageSpeed);
        // Speed and length are set on route before the check below, but route is stored only
        // inside it.
        route.setAverageSpeed(averageSpeed);
        route.setRouteLength(distance);

        // A ride is stored only with at least two points and a rounded length above zero.
        // Otherwise a toast asks for a longer ride and the fragment's points are dropped.
        if (routePoints.size() >= 2 && distance > 0) {
            new StringBuilder("getlist length").append(routePoints.size()).append(" ").append(routeLine);
            route.setRouteGps(routeLine);
            // Ride time in whole seconds by integer division: 125,900 ms gives 125.
            route.setRideTime((SystemClock.elapsedRealtime() - time
                    .getBase()) / 1000);
            // Now minus the elapsed time gives the wall-clock moment of the chronometer base.
            // After a 10-minute ride, the stored time is 10 minutes before now, to the minute, in
            // the default time zone.
            long currentTimeMillis = new Date().getTime()
                    - SystemClock.elapsedRealtime() + time.getBase();
            java.text.SimpleDateFormat databaseTimeFormat = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm");
            route.setRecordTime(databaseTimeFormat.format(new Date(
                    currentTimeMillis)));
            // The value returned by insert goes to RecordListActivity under the "Id" extra as a
            // long.
            long saveRecord = routeStore.insert(route);
            this.routePoints.clear();
            Toast.makeText(getActivity(), R.string.record_has_save_road, Toast.LENGTH_LONG)
                    .show();
            Intent intent = new Intent(getActivity(), RecordListActivity.class);
            intent.putExtra("Id", saveRecord);
            new StringBuilder().append(saveRecord);

            startActivity(intent);
        } else {
            Toast.makeText(getActivity(),
                    R.string.record_please_long_distance, Toast.LENGTH_SHORT).show();
            this.routePoints.clear();
            return;
        }
    }

    @Override
    public void onDestroy() {
        // 地图销毁
        mMapView.onDestroy();
        // Null only if onCreateView did not get as far as creating it.
        if (geoCoder != null) {
            geoCoder.destroy();
        }
        // Unbinds first, then stops the service when no ride is running (state 1, as
        // restoreRecordState reads it), so the service does not outlive this fragment unless
        // something else still binds it. A running ride keeps it started for the Record tab of the
        // main window that the load screen opens next, which restores the ride.
        boolean riding = false;
        try {
            // If the call throws, riding stays false and the service is stopped below.
            riding = recordService != null && recordService.getCount() == RoadRecordService.STATE_IDLE;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        getActivity().unbindService(serviceConnection);
        if (!riding) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), RoadRecordService.class);
            getActivity().stopService(intent);
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // activity 恢复
        StatService.onResume(this);
        // The Baidu MapView gets the fragment's resume, pause and destroy calls passed on to it
        // here and in onPause and onDestroy.
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // activity 暂停
        StatService.onPause(this);
        mMapView.onPause();
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult arg0) {

    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult arg0) {

    }

    // Reloads the route of a recording that is still running in the service.
    static void restoreRecordState(StartRecordFragment fragment) {
        // recordService must already be bound, because it is called without a null check.
        try {
            // Only state 1 counts as a ride to restore; any other state posts what 5 instead.
            if (fragment.recordService.getCount() == 1) {
                fragment.followLocation = true;
                // what 4 is queued before the points are loaded, and what 3 (carrying
                // getLatestTime as obj) and then what 1 after, so the handler gets them in that
                // order.
                fragment.handler.sendEmptyMessage(4);
                List<LocationEntity> locations = fragment.recordService.getRoutes();
                new StringBuilder("getlist length").append(locations.size());
                fragment.routePoints.clear();
                LatLng lastPoint = null;
                for (LocationEntity location : locations) {
                    lastPoint = new LatLng(location.getLatitude(), location.getLongitude());
                    fragment.routePoints.add(lastPoint);
                }
                // An empty point list leaves lastPoint null, and the map is not moved.
                if (lastPoint != null) {
                    MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(lastPoint);
                    fragment.mBaiduMap.animateMapStatus(update);
                }
                Message message = new Message();
                message.what = 3;
                message.obj = fragment.recordService.getLatestTime();
                fragment.handler.sendMessage(message);
                fragment.handler.sendEmptyMessage(1);
            } else {
                fragment.handler.sendEmptyMessage(5);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}

/*
 * Runs a ride-recording screen: a Google map follows fused-location fixes, while a bound
 * RoadRecordService, reached through IRouteService, holds the recorded route and its state.
 * onCreate builds the Play-services client and starts and binds the service. onStart and onStop
 * connect and disconnect the client, onConnected asks for the map, and onMapReady creates the
 * location request, so location updates flow only once both the connection and the map exist. The
 * static helpers take the activity as an argument and work on its package-visible fields such as
 * recordService, firstFix, routePoints and handler. saveRoute turns the service's points into a
 * RouteInfo row in a per-user RouteDatabase and then opens RecordListActivity.
 */
package com.dormelin.module.SOLOWHEEL;

import android.Manifest;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.os.SystemClock;
import android.support.v4.app.ActivityCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.mobstat.StatService;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.dormelin.JavaBean.recordroute.LocationEntity;
import com.dormelin.MyCars.util.LocationUtil;
import com.dormelin.Recordroute.PopSelectAdapter;
import com.dormelin.Recordroute.RecordListActivity;
import com.dormelin.Recordroute.RoadRecordService;
import com.dormelin.Recordroute.RouteDatabase;
import com.dormelin.ble.R;
import com.dormelin.ble.RoadLocationListener;
import com.dormelin.ble.IRouteService;
import com.dormelin.ble.dao.route.RouteInfo;
import com.dormelin.module.SOLOWHEEL.device.DisplayUnits;
import com.dormelin.util.AppConfig;
import com.dormelin.util.AppPreferences;
import com.dormelin.util.BaseActivity;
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

@RuntimePermissions
public class RecordGoogleMapActivity extends BaseActivity implements View.OnClickListener,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, com.google.android.gms.location.LocationListener,
        OnMapReadyCallback {

    // Google client to interact with Google API
    private GoogleApiClient apiClient;

    /**
     * Stays null until onMapReady fills it; onConnected checks it before asking for updates.
     */
    private LocationRequest locationRequest;

    SimpleDateFormat timeFormat;
    public PopupWindow popPopupWindow;
    private ImageButton backButton;
    Button startButton;
    TextView speedText;
    private TextView speedUnitText;
    TextView distanceText;
    private TextView distanceUnitText;
    Chronometer rideTimer;
    private RouteDatabase routeDao;
    private ImageButton addRouteButton;
    /**
     * toggleRecording does nothing while this is null, and onCreate starts and binds the service
     * only while it is null.
     */
    IRouteService recordService;
    MyLocationData myLocationData;
    public GoogleMap map;
    View popupView;

    ListView popupListView;
    PopSelectAdapter popupAdapter;
    ArrayList<String> popupItems;
    /**
     * Points of the current route as Baidu LatLng values; restoreRecordState refills it from the
     * service and saveRoute clears it after a row is stored.
     */
    ArrayList<com.baidu.mapapi.model.LatLng> routePoints = new ArrayList<com.baidu.mapapi.model.LatLng>();
    LatLng lastLatLng;
    /**
     * When true, the next fix in onLocationChanged animates the camera onto the user at zoom 16
     * and clears it. Starting a recording, restoring one or recreating the screen sets it back, so
     * the map recentres again.
     */
    boolean   firstFix= true;

    /**
     * Each of these helper objects is built with this activity and so holds a reference to it for
     * as long as it lives.
     */
    public RoadLocationListener bleCallback = new RecordLocationCallback(this);

    private ServiceConnection serviceConnection = new RecordServiceConnection(this);
    Handler handler = new RecordMessageHandler(this);

    // Shows the route menu below the given view
    static void showRoutePopup(RecordGoogleMapActivity activity, View view) {
        // The popup and its list are built on the first call and reused afterwards; later calls
        // only refresh the adapter and show the same window again.
        if (activity.popPopupWindow == null) {
            activity.popupView = ((LayoutInflater) activity.getSystemService("layout_inflater"))
                    .inflate(R.layout.pop_group_list, null);
            activity.popupView.setBackgroundResource(R.drawable.more_pop);
            activity.popupListView = (ListView) activity.popupView.findViewById(R.id.listV);
            ColorDrawable divider = (ColorDrawable) activity.getResources().getDrawable(R.color.line_color);
            activity.popupListView.setDivider(divider);
            activity.popupListView.setDividerHeight(DensityUtil.dpToPx(1.0F));
            activity.popupAdapter = new PopSelectAdapter(activity, activity.popupItems);
            activity.popupListView.setAdapter(activity.popupAdapter);
            TextView measureView = new TextView(activity);
            measureView.setTextSize(17.0F);
            // the popup width follows the width of the menu text
            int textWidth = (int) DensityUtil.getTextWidth(measureView, activity.getString(R.string.record_my_route));
            // The width is the measured width of the label at 17 sp plus 70 dp, -2 is the
            // WRAP_CONTENT height, and the final true makes the window focusable.
            activity.popPopupWindow = new PopupWindow(activity.popupView, textWidth + DensityUtil.dpToPx(70.0F), -2, true);
        }
        activity.popupAdapter.notifyDataSetChanged();
        activity.popPopupWindow.setFocusable(true);
        activity.popPopupWindow.setOutsideTouchable(true);
        activity.popPopupWindow.setOnDismissListener(new PopupDismissListener());
        // A background drawable is set because, on older platform versions, a PopupWindow without
        // one does not dismiss on outside touches.
        activity.popPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        activity.getSystemService("window");
        // Centres the popup under the anchor: a 200 px view and a 300 px popup give 100 - 150 =
        // -50, shifting it 50 px to the left.
        int offsetX = view.getWidth() / 2 - activity.popPopupWindow.getWidth() / 2;
        activity.popPopupWindow.showAsDropDown(view, offsetX, 0);
        // The item listener is attached on every show and replaces the previous one.
        activity.popupListView.setOnItemClickListener(new RecordPopupItemClickListener(activity));
    }

    /**
     * Clears firstFix so the next location fix leaves the camera where it is; the result is always
     * false.
     */
    static boolean disableFirstFix(RecordGoogleMapActivity activity) {
        activity.firstFix = false;
        return false;
    }

    // Starts recording, or stops it when a recording is running
    static void toggleRecording(RecordGoogleMapActivity activity) {
        // Nothing happens unless the service is bound and myLocationData is non-null; a
        // RemoteException is only printed.
        if (activity.recordService != null) {
            MyLocationData locationData = activity.myLocationData;
            try {
                if (locationData != null) {
                    // A count other than STATE_IDLE takes the start branch. The readouts are
                    // zeroed, firstFix is set so the camera recentres, the service is started, and
                    // the chronometer is rebased to now so the ride time counts from zero.
                    if (activity.recordService.getCount() != RoadRecordService.STATE_IDLE) {
                        activity.speedText.setText("0");
                        activity.distanceText.setText("0");
                        activity.firstFix = true;
                        try {
                            activity.recordService.start();
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                        activity.rideTimer.setBase(SystemClock.elapsedRealtime());
                        activity.rideTimer.start();
                        activity.startButton.setText(R.string.record_end);
                        activity.startButton.setBackgroundResource(R.drawable.circle_background_appcolor);
                    } else {
                        // In the other branch the service duration is read and messages 5 and 6
                        // are posted to the handler, which processes them in order on its queue.
                        activity.firstFix = true;
                        activity.recordService.getDuration();
                        activity.handler.sendEmptyMessage(5);
                        activity.handler.sendEmptyMessage(6);
                    }
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_route_record_google);

        LocationPermissionHelper.requestLocationPermission(this);
        timeFormat = new SimpleDateFormat("HH:mm:ss");
        // UTC keeps a millisecond count formatted with this pattern a plain HH:mm:ss duration, not
        // shifted by the device's time zone.
        timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        popupItems = new ArrayList();
        popupItems.add(this.getString(R.string.record_my_route));
        // Each user gets a separate route database, named route followed by the user id.
        this.routeDao = new RouteDatabase(this, "route" + AppConfig.userData.getUserId());
        this.backButton = (ImageButton) findViewById(R.id.backBtn);
        this.startButton = (Button) findViewById(R.id.start);
        this.speedUnitText = (TextView) findViewById(R.id.speed_unit);
        this.speedText = (TextView) findViewById(R.id.speed);
        this.distanceUnitText = (TextView) findViewById(R.id.distance_unit);
        this.distanceText = (TextView) findViewById(R.id.distance);
        this.rideTimer = (Chronometer) findViewById(R.id.time);
        this.rideTimer.setBase(SystemClock.elapsedRealtime());
        this.speedUnitText.setText(DisplayUnits.speedLabel);
        this.distanceUnitText.setText(DisplayUnits.distanceLabel);
        this.rideTimer.setOnChronometerTickListener(new RecordChronometerTickListener(this));

        if (this.apiClient == null) {
            this.apiClient = new GoogleApiClient.Builder(this)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(LocationServices.API)
                    .build();
        }

        if (this.recordService == null) {
            Intent intent = new Intent(this, RoadRecordService.class);
            // Starting the service before binding keeps it alive independently of the binding
            // until onDestroy stops it.
            startService(intent);
            bindService(intent, serviceConnection, BIND_AUTO_CREATE);
        }
        this.addRouteButton = (ImageButton) findViewById(R.id.addroute);

        this.backButton.setOnClickListener(new RecordFinishClickListener(this));
        this.startButton.setOnClickListener(new RecordToggleClickListener(this));
        this.addRouteButton.setOnClickListener(new RecordPermissionClickListener(this));
        GeoCoder.newInstance();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Connecting here and disconnecting in onStop ties the client to the visible lifetime;
        // onConnected follows asynchronously.
        this.apiClient.connect();
    }

    @Override
    protected void onStop() {
        super.onStop();
        this.apiClient.disconnect();
    }

    /**
     * Must run while the service is bound, since it reads the route list from recordService.
     */
    public final void saveRoute()
            throws RemoteException
    {
        RouteInfo info = new RouteInfo();
        List<LocationEntity> l = this.recordService.getRoutes();
        ArrayList<com.baidu.mapapi.model.LatLng> locations = new ArrayList<>();

        for (LocationEntity location : l) {
            com.baidu.mapapi.model.LatLng latLng = new com.baidu.mapapi.model.LatLng(location.getLatitude(), location.getLongitude());
            locations.add(latLng);
        }

        String s = com.dormelin.util.RouteHelper.toRouteGps(l);
        // calculateDistance rounds, so the stored length is always a whole number.
        double distance = (double)calculateDistance(locations);
        long howTime = SystemClock.elapsedRealtime() - this.rideTimer.getBase();
        DecimalFormat decimalFormat = new DecimalFormat("#.##");
        // Average speed is 3600 × distance / milliseconds since the chronometer base. For 5000
        // over 1 800 000 ms that is 3600 × 5000 / 1800000 = 10, formatted with at most two
        // decimals.
        String speed = decimalFormat.format(3600.0D * distance / (double)howTime);
        // The shown figure is the same value times DisplayUnits.unitFactor, while the stored one
        // stays unscaled.
        String displaySpeed = decimalFormat.format(3600.0D * distance / (double)howTime * DisplayUnits.unitFactor);

        // The speed readout is updated before the length check, so a rejected save still changes
        // it.
        this.speedText.setText(displaySpeed);
        info.setAverageSpeed(speed);
        info.setRouteLength(distance);

        // Fewer than two points or a zero length give a toast, and no row is stored.
        if ((l.size() < 2) || (distance <= 0.0D))
        {
            Toast.makeText(this, R.string.record_please_long_distance, Toast.LENGTH_SHORT).show();
            return;
        }

        new StringBuilder("getlist length").append(l.size()).append(" ").append(s);

        info.setRouteGps(s);

        // Ride time is whole seconds by integer division: 95 500 ms elapsed gives 95.
        info.setRideTime((double)((SystemClock.elapsedRealtime() - this.rideTimer.getBase()) / 1000L));
        // Subtracting elapsed realtime from the wall clock and adding the chronometer base gives
        // the wall-clock moment the ride timer was started, which becomes the record time.
        long date = new Date().getTime() - SystemClock.elapsedRealtime() + this.rideTimer.getBase();

        info.setRecordTime(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(date)));

        // The new row's id is passed to RecordListActivity under the key Id, and this screen then
        // finishes.
        long id = this.routeDao.insert(info);
        this.routePoints.clear();

        Toast.makeText(this, R.string.record_has_save_road, Toast.LENGTH_LONG).show();

        Intent intent = new Intent(this, RecordListActivity.class);
        intent.putExtra("Id", id);
        new StringBuilder().append(id);
        startActivity(intent);
        finish();
    }

    @Override
    public void onDestroy() {
        // Unbinding alone would leave the started service running, so it is also stopped, and the
        // recording ends with this screen.
        unbindService(this.serviceConnection);
        Intent intent = new Intent(this, RoadRecordService.class);
        stopService(intent);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onResume(this);

        // Updates are requested only when the client is connected and fine or coarse location is
        // granted; onPause removes them, so no fixes arrive while the screen is paused.
        if (this.apiClient.isConnected()
                && (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED))) {
            LocationServices.FusedLocationApi.requestLocationUpdates(this.apiClient, this.locationRequest, this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (this.apiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(this.apiClient, this);
        }
    }

    /**
     * Sums DistanceUtil distances between consecutive points. An empty or single-point list skips
     * the loop and returns 0; two legs of 10.4 give 20.8, returned as 21.
     */
    private static long calculateDistance(List<com.baidu.mapapi.model.LatLng> points) {
        double everyDistance = 0;
        for (int i = 0; i < points.size() - 1; i++) {
            // The total is summed as a double and rounded to whole units only once at the end.
            everyDistance += DistanceUtil.getDistance(points.get(i), points.get(i + 1));
        }
        return Math.round(everyDistance);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // User and game preferences are reloaded, and firstFix is set so the next fix recentres
        // the camera.
        new AppPreferences(this).loadUser();
        new GamePreferences(this, AppConfig.userName).loadUserData();
        firstFix = true;
    }

    @Override
    public final <T extends View> T findView(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onConnected(Bundle bundle) {
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // Updates are requested here only on a reconnect after onMapReady has created the map and
        // the request. On the first connection both are null, and onMapReady makes the request
        // instead.
        if (map != null && locationRequest != null
                && (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
            LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, locationRequest, this);
        }
        // The map is requested on every connection; onMapReady ignores later calls because it only
        // acts while map is null.
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    @Override
    public void onLocationChanged(Location location) {
        double lat = location.getLatitude();
        double lon = location.getLongitude();
        com.baidu.mapapi.model.LatLng baiduLatLng = new com.baidu.mapapi.model.LatLng(lat, lon);
        // Only the first fix after firstFix was set moves the camera.
        if (firstFix) {
            firstFix = false;
            CameraPosition cameraPosition = new CameraPosition.Builder()
                    .target(new LatLng(lat,lon)) // Sets the center of the map to location user
                    .zoom(16)
                    .build();// Creates a CameraPosition from the builder
            map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

            MapStatusUpdateFactory.newLatLng(baiduLatLng);
        } else {
            CameraPosition cameraPosition = new CameraPosition.Builder()
                    .target(new LatLng(lat,lon)) // Sets the center of the map to location user
                    .zoom(17)
                    .build();// Creates a CameraPosition from the builder
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
            int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The outcome goes to LocationPermissionHelper as well as to the superclass.
        LocationPermissionHelper.handlePermissionResult(this, requestCode, grantResults);
    }

    /**
     * Shows a short toast when fine-location permission is denied.
     */
    @OnPermissionDenied(Manifest.permission.ACCESS_FINE_LOCATION)
    final void onLocationPermissionDenied()
    {
        Toast.makeText(this, getString(R.string.permission_location_deny), Toast.LENGTH_SHORT).show();
        return;

    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Acts only on the first callback that arrives with fine or coarse location granted; the
        // map == null check makes repeat calls from later connections do nothing.
        if ((ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                            ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
                && map == null) {
                map = googleMap;
                map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                LocationServices.FusedLocationApi.getLastLocation(apiClient);
                // The request asks for a fix every 10 s, accepts them as often as every 5 s, at
                // high accuracy; onConnected and onResume reuse this same object.
                locationRequest = new LocationRequest();
                locationRequest.setInterval(10000);
                locationRequest.setFastestInterval(5000);
                locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

                LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                        .addLocationRequest(locationRequest);

                LocationServices.SettingsApi.checkLocationSettings(apiClient, builder.build());
                // As in onResume: updates are requested only while the client is connected.
                if (this.apiClient.isConnected())
                    LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, locationRequest, this);

                UiSettings settings = map.getUiSettings();

                settings.setRotateGesturesEnabled(true);
                settings.setZoomControlsEnabled(true);
                settings.setCompassEnabled(true);
                settings.setMapToolbarEnabled(true);
                settings.setZoomGesturesEnabled(true);
                settings.setAllGesturesEnabled(true);


                try {
                    MapStatusUpdateFactory.zoomTo(15.0F);
                } catch (NumberFormatException e) {
                }
                LocationUtil locationUtil = new LocationUtil();
                // A disabled device location only produces a toast, and setup carries on.
                if (!LocationUtil.isLocationEnabled(this)) {

                    Toast.makeText(this, getString(R.string.pleaseopenlocation), Toast.LENGTH_LONG).show();
                }
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                        ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    boolean enabled = true;

                    // The my-location layer and its RecordLocationListener are switched on only
                    // under a granted permission, which setMyLocationEnabled requires.
                    this.map.setMyLocationEnabled(enabled);

                    this.map.setOnMyLocationChangeListener(new RecordLocationListener(this));
                    MyLocationConfiguration.LocationMode mode = MyLocationConfiguration.LocationMode.NORMAL;
                }
        }
    }

    // Restores the running recording after the service has been bound
    static void restoreRecordState(RecordGoogleMapActivity activity) {
        try {
            // When the service's count is 1, message 4 is posted, routePoints is rebuilt from the
            // service's route, and message 3 carrying getLatestTime goes out before message 1. Any
            // other count posts only message 5.
            if (activity.recordService.getCount() == 1) {
                activity.firstFix = true;
                activity.handler.sendEmptyMessage(4);
                List<LocationEntity> list = activity.recordService.getRoutes();
                new StringBuilder("getlist length").append(list.size());
                activity.routePoints.clear();
                com.baidu.mapapi.model.LatLng point = null;
                for (LocationEntity entity : list) {
                    point = new com.baidu.mapapi.model.LatLng(entity.getLatitude(), entity.getLongitude());
                    activity.routePoints.add(point);
                }
                // point holds the last route entry, or null when the route is empty.
                if (point != null) {
                    MapStatusUpdateFactory.newLatLng(point);
                }
                Message message = new Message();
                message.what = 3;
                message.obj = activity.recordService.getLatestTime();
                activity.handler.sendMessage(message);
                activity.handler.sendEmptyMessage(1);
            } else {
                activity.handler.sendEmptyMessage(5);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}

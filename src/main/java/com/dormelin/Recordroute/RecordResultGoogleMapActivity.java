/*
 * Shows the result of one recorded ride on a Google map: the title, average speed, distance and
 * ride time in the display units, plus the route line with start and end markers. The map is
 * requested only after the location API client connects, and all the data is filled in from the
 * launching intent inside onMapReady. The intent picks one of three sources: a parcelled
 * RoutesInfo, explicit bundle values (with the GPS string inline or fetched from the server by
 * routeId), or a local RouteDatabase row looked up by id. For a local route not yet uploaded,
 * loadRouteInfo reverse-geocodes the first point of routeEntities and onGetReverseGeoCodeResult
 * saves the place and uploads the route, with currentRoute carrying the route between the two
 * calls.
 */
package com.dormelin.Recordroute;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.dormelin.HttpConnect.GsonRequest;
import com.dormelin.JavaBean.recordroute.GetRouteInfoRequest;
import com.dormelin.JavaBean.recordroute.GetRouteInfoResponse;
import com.dormelin.JavaBean.recordroute.LocationEntity;
import com.dormelin.JavaBean.recordroute.RoutesInfo;
import com.dormelin.MyCars.util.LocationUtil;
import com.dormelin.ble.R;
import com.dormelin.ble.dao.route.RouteInfo;
import com.dormelin.club.selectplace.PlaceData;
import com.dormelin.module.SOLOWHEEL.device.DisplayUnits;
import com.dormelin.util.ApiUrls;
import com.dormelin.util.AppConfig;
import com.dormelin.util.BaseActivity;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import org.jokar.permissiondispatcher.annotation.OnPermissionDenied;
import org.jokar.permissiondispatcher.annotation.RuntimePermissions;

/**
 * Implements the Google location-client callbacks so the map loads after connecting,
 * OnMapReadyCallback to fill the screen, and the Baidu geocoder listener so it can place a route
 * before upload.
 */
@RuntimePermissions
public class RecordResultGoogleMapActivity extends BaseActivity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener, OnMapReadyCallback, OnGetGeoCoderResultListener {
    private ImageButton backButton;
    private Button startButton;

    private TextView titleText;
    private TextView speedText;
    private TextView distanceText;
    private TextView timeText;

    private TextView speedUnitText;
    private TextView distanceUnitText;

    RelativeLayout layoutProgress;

    /**
     * Per-user route store; it is read in onMapReady and loadRouteInfo and written in
     * onGetReverseGeoCodeResult.
     */
    private RouteDatabase routeInfoStore;
    /**
     * Formats a ride duration as a clock time; it is set to UTC in onCreate so a duration in
     * milliseconds prints without a zone offset.
     */
    private SimpleDateFormat timeFormat;
    /**
     * Keeps at most two decimals and drops trailing zeros, e.g. 1.5 prints as "1.5" and 2.0 as
     * "2".
     */
    private DecimalFormat distanceFormat = new DecimalFormat("#.##");

    /**
     * Points parsed by the last showRouteGps call; loadRouteInfo geocodes the first of them, so
     * showRouteGps must run first.
     */
    private ArrayList<LocationEntity> routeEntities = new ArrayList<>();
    /**
     * Created only when the route has to be fetched by routeId, so onDestroy checks it for null
     * before stopping it.
     */
    private RequestQueue mQueue;


    private GeoCoder geoCoder = null;
    /** The route being placed (reverse geocode) before its upload. */
    private RouteInfo currentRoute;

    private GoogleApiClient apiClient;

    /**
     * Null until the first onMapReady; showRouteGps and drawRoute dereference it, so they must not
     * run before then.
     */
    private GoogleMap googleMap;

    RoutesInfo routesInfo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_route_result_googlemap);

        // Asks for location permission at start; the result comes back through
        // onRequestPermissionsResult, and a denial ends in onLocationPermissionDenied.
        LocationPermissionHelper.requestLocationPermission(this);


        // The database name is per user, e.g. user id 42 gives "route42", so AppConfig.userData
        // must be set before this activity starts.
        routeInfoStore = new RouteDatabase(this, "route" + AppConfig.userData.getUserId());
        timeFormat = new SimpleDateFormat("HH:mm:ss");
        // With UTC, a ride of 3725 s becomes 3725000 ms and prints as "01:02:05".
        timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        backButton = findView(R.id.toback);
        titleText = findView(R.id.titleTx);
        startButton = findView(R.id.start);
        startButton = findView(R.id.start);
        speedUnitText = findView(R.id.speed_unit);
        speedText = findView(R.id.speed);
        distanceUnitText = findView(R.id.distance_unit);
        distanceText = findView(R.id.distance);
        timeText = findView(R.id.time);
        speedUnitText.setText(DisplayUnits.speedLabel);
        distanceUnitText.setText(DisplayUnits.distanceLabel);
        layoutProgress = findView(R.id.progressLayout);

        // 地图初始化

        geoCoder = GeoCoder.newInstance();
        // Reverse-geocode answers arrive in onGetReverseGeoCodeResult on this activity.
        geoCoder.setOnGetGeoCodeResultListener(this);

        backButton.setOnClickListener(new MapFinishClickListener(this));

        // The null check keeps a single client per activity instance; connect() then leads to
        // onConnected, which starts the map load.
        if (apiClient == null) {
            apiClient = new GoogleApiClient.Builder(this).addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(LocationServices.API).build();
        }

        apiClient.connect();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the Baidu geocoder and the Google client that onCreate created and connected.
        geoCoder.destroy();
        apiClient.disconnect();
        if (mQueue != null) {
            mQueue.stop();
        }

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();

    }


    @Override
    public void onConnected(Bundle bundle) {
        // Looks up the map fragment from the layout; if it is absent, getMapAsync is not called
        // and onMapReady never fills the screen.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.result_map);
        if (mapFragment != null) {
            mapFragment.getMapAsync(this);
        }
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LocationPermissionHelper.onRequestPermissionsResult(this,requestCode,grantResults);
    }
    @OnPermissionDenied(Manifest.permission.ACCESS_FINE_LOCATION)
    final void onLocationPermissionDenied() {
        Toast.makeText(this,getString(R.string.permission_location_deny),Toast.LENGTH_SHORT).show();
    }
    @Override
    public void onMapReady(GoogleMap map) {
        // Only the first map delivered is used, so the intent data is read and drawn once.
        if (googleMap == null) {
            googleMap = map;
            googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);

            UiSettings googleMapSetting = googleMap.getUiSettings();
            googleMapSetting.setRotateGesturesEnabled(true);
            googleMapSetting.setZoomControlsEnabled(true);
            googleMapSetting.setCompassEnabled(true);
            googleMapSetting.setMapToolbarEnabled(true);
            googleMapSetting.setZoomGesturesEnabled(true);
            googleMapSetting.setAllGesturesEnabled(true);
            try {
                MapStatusUpdateFactory.zoomTo(15f);
            } catch (java.lang.NumberFormatException e) {
            }
            // The my-location layer is enabled only when fine or coarse location is granted; the
            // route data is shown either way.
            if(ActivityCompat.checkSelfPermission(RecordResultGoogleMapActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(RecordResultGoogleMapActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED){
                googleMap.setMyLocationEnabled(true);
            }
            // This is only a warning: the stored route is still drawn when device location is off.
            if(!LocationUtil.isLocationEnabled(this)){
                Toast.makeText(RecordResultGoogleMapActivity.this, getString(R.string.pleaseopenlocation), Toast.LENGTH_LONG).show();
            }
            if (getIntent() != null &&
                    getIntent().getExtras() != null) {
                Bundle bundle = getIntent().getExtras();
                // A "routesInfo" parcel is a finished route with all of its values and GPS string;
                // the start button is hidden for it.
                if (bundle.containsKey("routesInfo")) {

                    RoutesInfo info = bundle.getParcelable("routesInfo");

                    titleText.setText(info.getRouteName());
                    // The average speed comes as a string and is parsed, then multiplied by
                    // DisplayUnits.unitFactor to convert it to the display unit.
                    speedText.setText(distanceFormat.format(Double.parseDouble(info.getAverageSpeed())*DisplayUnits.unitFactor));
                    // The route length is in metres; e.g. 1500 m with factor 1 gives 1.5 and shows
                    // "1.5".
                    distanceText.setText(distanceFormat.format(info.getRouteLength()/1000.0*DisplayUnits.unitFactor));
                    // The ride time is in seconds; it is turned into milliseconds for timeFormat.
                    Double d = new Double(Double.parseDouble(info.getRideTime()) * 1000);

                    timeText.setText(timeFormat.format(d.longValue()));
                    startButton.setVisibility(View.GONE);

                    showRouteGps( info.getRouteGps());



                } else if(bundle.containsKey("name"))
                {

                    // An empty name falls back to the route label plus the id, e.g. id 7 gives
                    // "<label>-7".
                    if(!bundle.getString("name", "").equals("")){
                        titleText.setText(bundle.getString("name", ""));
                    }else {
                        titleText.setText(getString(R.string.inmotion_route) + "-" + bundle.getLong("id", 0));
                    }
                    speedText.setText(bundle.getString("speed", ""));
                    // The "distance" extra is in metres; it is converted the same way as in the
                    // routesInfo branch.
                    Double d = bundle.getDouble("distance");
                    String distance = new DecimalFormat("#.##").format(d/1000 * DisplayUnits.unitFactor) ;
                    distanceText.setText(distance);

                    Double t = bundle.getDouble("time");
                    timeText.setText(timeFormat.format(new Double(t * 1000).longValue()));



                    // The start button works from the whole bundle here, whereas the local-id
                    // branch passes only the id.
                    startButton.setOnClickListener( new RecordResultBundleClickListener(this,bundle));


                    // A non-null "route" string is drawn at once; otherwise the points have to
                    // come from the server.
                    if (bundle.containsKey("route") && !(!bundle.containsKey("route") || bundle.getString("route") == null)) {
                        showRouteGps(bundle.getString("route"));
                    }
                    else if(bundle.getString("routeId") != null && !bundle.getString("routeId").equals("")){
                        String routeId = bundle.getString("routeId");
                        // Progress stays visible while the request runs; RouteGpsResponseListener
                        // and RecordResultErrorListener receive the answer.
                        mQueue = Volley.newRequestQueue(this);
                        layoutProgress.setVisibility(View.VISIBLE);

                        GetRouteInfoRequest rRequest = new GetRouteInfoRequest();
                        rRequest.setRouteId(routeId);

                        mQueue.add(new GsonRequest<>(this, ApiUrls.getRouteInfoUrl, rRequest, GetRouteInfoResponse.class,
                                new RouteGpsResponseListener(this), new RecordResultErrorListener(this)));
                    }
                    else {
                        // With neither inline points nor a routeId there is nothing to draw, so
                        // the screen closes.
                        finish();
                    }

                } else
                {
                    // No "routesInfo" or "name" key: the bundle carries a local row id, and
                    // getLong gives 0 when "id" is absent.
                    long id = bundle.getLong("id");
                    new StringBuilder().append(id).append("233");

                    // The row is dereferenced right away, so the id must exist in the per-user
                    // database.
                    RouteInfo routeInfo = routeInfoStore.load(id);
                    titleText.setText(getString(R.string.inmotion_route) + "-" + routeInfo.getId());
                    // Here the ride time is a number of seconds, while the routesInfo branch
                    // parses it from a string.
                    speedText.setText( distanceFormat.format(Double.parseDouble(routeInfo.getAverageSpeed()) *DisplayUnits.unitFactor));
                    double distance = routeInfo.getRouteLength();
                    String routeDistance = new DecimalFormat("#.##").format(distance / 1000 * DisplayUnits.unitFactor) ;
                    distanceText.setText(routeDistance);

                    double rideTime = routeInfo.getRideTime();
                    timeText.setText(timeFormat.format(new Double(rideTime * 1000).longValue()));

                    // The start button gets only the local id here.
                    startButton.setOnClickListener( new RecordResultIdClickListener(this,id));


                    showRouteGps(routeInfo.getRouteGps());

                    LocationUtil location = new LocationUtil();

                }
            }
        }
    }

    /**
     * Parses the stored GPS string into routeEntities, draws it, and centres the camera at zoom 17
     * on the first point; an empty route only clears the map.
     */
    public final void showRouteGps(String route) {

        routeEntities = com.dormelin.util.RouteHelper.fromRouteGps(route);

        // Coordinates are copied number for number into Baidu LatLng objects, and drawRoute copies
        // them the same way into Google LatLng; nothing here converts between the two coordinate
        // systems.
        ArrayList<com.baidu.mapapi.model.LatLng> list = new ArrayList<>();
        for (LocationEntity routeEntity : routeEntities) {
            list.add(new com.baidu.mapapi.model.LatLng(routeEntity.getLatitude(), routeEntity.getLongitude()));
        }
        drawRoute(list);



        //从路线中第一个点去定义地图视角中心点

        if (list.size() != 0) {

            // The first recorded point is the ride's start, so the camera opens there.
            com.baidu.mapapi.model.LatLng p = list.get(0);
            CameraPosition googlePosition = new CameraPosition.Builder()
                    .target(new com.google.android.gms.maps.model.LatLng(p.latitude, p.longitude))
                    .zoom(17)
                    .build();

            googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(googlePosition));
        }

    }

    /**
     * Draws from a clean map: one point gives just the start marker, and two or more add the end
     * marker and a geodesic polyline through every point in order.
     */
    private void drawRoute(List<com.baidu.mapapi.model.LatLng> list) {

        // Clearing first means a second call replaces the earlier markers and line instead of
        // adding to them.
        googleMap.clear();

        //图标点
        if (list.size() > 0) {
            googleMap.addMarker((new MarkerOptions())
                    .position(new com.google.android.gms.maps.model.LatLng(list.get(0).latitude, list.get(0).longitude))
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.map_start_point)));


            CameraPosition googlePosition = new CameraPosition.Builder()
                    .target(new com.google.android.gms.maps.model.LatLng(list.get(0).latitude, list.get(0).longitude))
                    .zoom(17)
                    .build();
            googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(googlePosition));
        }

        // With a single point the start and end would overlap, so the end marker and the line need
        // at least two points.
        if (list.size() >= 2) {
            LatLng p = list.get(list.size() - 1);
            googleMap.addMarker((new MarkerOptions())
                    .position(new com.google.android.gms.maps.model.LatLng(p.latitude, p.longitude))
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.map_end_point)));

            // 加路线

            PolylineOptions polyline = new PolylineOptions().geodesic(true).color(0xFFFA591E).width(8);
            // Points are added in recording order, so the line follows the ride's path.
            for (int i = 0; i < list.size(); i++) {
                com.baidu.mapapi.model.LatLng latLng = list.get(i);
                polyline.add(new com.google.android.gms.maps.model.LatLng(latLng.latitude, latLng.longitude));
            }
            googleMap.addPolyline(polyline);
        }

    }

    /**
     * If the stored route has a non-empty routeId, opens the detail screen with the local id.
     * Otherwise it shows progress and reverse-geocodes the first route point. That needs
     * routeEntities to be non-empty; a route without points only hides the progress again.
     */
    public final void loadRouteInfo(Long routeId) {
        // The row is dereferenced without a null check, so routeId must be a stored id.
        RouteInfo routeInfo = routeInfoStore.load(routeId);
        if (routeInfo.getRouteId() != null && !routeInfo.getRouteId().equals("")) {
            //转入线路详情界面
            Intent intent = new Intent();
            intent.setClass(this, RouteFinishDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putLong("id", routeId);
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            layoutProgress.setVisibility(View.VISIBLE);
            currentRoute = routeInfo;
            if (routeEntities == null || routeEntities.size() == 0) {
                layoutProgress.setVisibility(View.GONE);
                return;
            }

            // 根据gps点 获取地址
            LatLng currLatLng = new LatLng(routeEntities.get(0).getLatitude(), routeEntities.get(0).getLongitude());
            // The answer arrives asynchronously in onGetReverseGeoCodeResult, which relies on
            // currentRoute set just above.
            geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(currLatLng));
        }
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
    }

    /** As on the Baidu result screen: the start's place is saved with the route, which is then uploaded. */
    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
        // A failed or missing result hides the progress and leaves the route unchanged and not
        // uploaded.
        if (reverseGeoCodeResult == null || reverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(this, getString(R.string.record_get_position_fail), Toast.LENGTH_LONG).show();
            layoutProgress.setVisibility(View.GONE);
            return;
        }
        // The province and city from the geocoder are mapped through CommonUtils.placeData to the
        // values saved with the route.
        PlaceData placeData = com.dormelin.util.CommonUtils.placeData(this, reverseGeoCodeResult.getAddressDetail().province, reverseGeoCodeResult.getAddressDetail().city);
        // The country is always set to the fixed code "86" here, whatever the geocoder returned.
        currentRoute.setCountry("86");
        currentRoute.setProvince(placeData.getProvince());
        currentRoute.setCity(placeData.getCity());
        currentRoute.setAddress(placeData.getAddress());
        // The place is saved locally before the upload starts, so it stays in the database
        // whatever the upload's outcome.
        routeInfoStore.insertOrReplace(currentRoute);
        RouteUploadCallback.upload(this, routeInfoStore, currentRoute, layoutProgress);
    }


}

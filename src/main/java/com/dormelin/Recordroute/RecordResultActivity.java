/*
 * Shows a finished ride on a Baidu map with its name, average speed, distance in kilometres and
 * duration. The route comes from one of three intent extras layouts: a parcelled RoutesInfo, loose
 * values keyed by "name", or a database id. Each path passes the route's GPS string to drawRoute,
 * which fills the locations field that then sets the zoom level and supplies the first point for
 * reverse geocoding. openRoute either opens the detail screen for a route that already has a route
 * id, or reverse-geocodes the first point. The answer arrives in onGetReverseGeoCodeResult, which
 * writes the place into currentRoute, saves it and hands it to RouteUploadCallback.
 */
package com.dormelin.Recordroute;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.utils.DistanceUtil;
import com.dormelin.JavaBean.recordroute.LocationEntity;
import com.dormelin.JavaBean.recordroute.RoutesInfo;
import com.dormelin.MyCars.Map.GpsCoordinateConverter;
import com.dormelin.ble.R;
import com.dormelin.ble.dao.route.RouteInfo;
import com.dormelin.club.selectplace.PlaceData;
import com.dormelin.module.go.helper.GameUtils;
import com.dormelin.util.AppConfig;
import com.dormelin.util.CommonActivity;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.TimeZone;

import org.jokar.permissiondispatcher.annotation.OnPermissionDenied;
import org.jokar.permissiondispatcher.annotation.RuntimePermissions;

@RuntimePermissions
public class RecordResultActivity extends CommonActivity implements
        OnGetGeoCoderResultListener,
        OnGetPoiSearchResultListener, OnGetSuggestionResultListener {

    private Button startButton;
    MapView mapView;
    private LinearLayout backLayout;

    private TextView titleText;
    private TextView speedText;
    private TextView distanceText;
    private TextView timeText;


    private BaiduMap baiduMap;



    /**
     * Formats a duration in milliseconds as a clock reading; it is set to UTC so that no local
     * offset is added to the elapsed time.
     */
    private SimpleDateFormat timeFormat;
    private RelativeLayout progressLayout;


    private RouteDatabase routeDatabase;
    /**
     * Set by openRoute just before the reverse geocode request, and read by
     * onGetReverseGeoCodeResult when the answer arrives, so the two must stay in that order.
     */
    private RouteInfo currentRoute;

    private ImageView shareButton;

    LinearLayout fullScreenLayout;

    /**
     * Keeps at most two decimals and drops trailing zeros, so 1.5 shows as "1.5", not "1.50".
     */
    private DecimalFormat decimalFormat = new DecimalFormat("#.##");

    private GeoCoder geoCoder = null;


        /**
         * Starts empty so computeZoomLevel still gets a list when no route is drawn; drawRoute
         * replaces it with the parsed points.
         */
        private ArrayList<LocationEntity> locations = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_route_result);
        ResultPermissions.requestLocationPermission(this);

        // Each user has a separate route database, so AppConfig.userData must already be set when
        // this screen opens.
        routeDatabase = new RouteDatabase(this, "route" + AppConfig.userData.getUserId());

        timeFormat = new SimpleDateFormat("HH:mm:ss");
        timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        new SimpleDateFormat("yyyy-MM-dd HH:mm");

        backLayout = (LinearLayout) findView(R.id.toback);
        titleText = (TextView) findView(R.id.titleTx);
        startButton = (Button) findView(R.id.start);
        startButton = (Button) findView(R.id.start);
        shareButton = (ImageView) findView(R.id.iv_share);
        GameUtils.setDimOnTouch(shareButton);
        findView(R.id.speed_unit);
        speedText = (TextView) findView(R.id.speed);
        findView(R.id.distance_unit);
        distanceText = (TextView) findView(R.id.distance);
        timeText = (TextView) findView(R.id.time);
        findView(R.id.iv_share_map);
        progressLayout = (RelativeLayout) findView(R.id.progressLayout);
        fullScreenLayout = (LinearLayout) findView(R.id.ll_route_result_full_sreen);
        findView(R.id.rl_route_result_full_sreen);

        // The geocoder is created before any route is drawn because openRoute may use it;
        // onDestroy releases it.
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(this);

        backLayout.setOnClickListener(new ResultFinishClickListener(RecordResultActivity.this));


        shareButton.setOnClickListener(new MapSnapshotClickListener(RecordResultActivity.this));

        mapView = (MapView) findViewById(R.id.bmapView);
        MapView.setMapCustomEnable(false);
        baiduMap = mapView.getMap();

        new GpsCoordinateConverter();

        mapView.showZoomControls(false);

        // With no extras nothing is drawn and the zoom below is computed from the empty list.
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            // A parcelled route comes with speed and ride time as strings that are parsed here;
            // the start button is hidden, so openRoute cannot be reached from this layout.
            if (bundle.containsKey("routesInfo")) {
                RoutesInfo routesInfo = bundle.getParcelable("routesInfo");
                titleText.setText(routesInfo.getRouteName());
                speedText.setText(decimalFormat.format(Double.parseDouble(routesInfo.getAverageSpeed())));
                distanceText.setText(decimalFormat.format(routesInfo.getRouteLength()/1000.0));
                // Ride time is in seconds and is scaled to milliseconds for timeFormat, e.g. 3725
                // s becomes 3725000 ms and shows as "01:02:05".
                timeText.setText(timeFormat.format(new Double(Double.parseDouble(routesInfo.getRideTime()) * 1000).longValue()));
                startButton.setVisibility(View.GONE);
                drawRoute(routesInfo.getRouteGps());
            } else if (bundle.containsKey("name")) {
                // An empty name falls back to the route label plus the id, e.g. label "-" 42.
                if (!bundle.getString("name", "").equals("")) {
                    titleText.setText(bundle.getString("name", ""));
                } else {
                    titleText.setText(getString(R.string.inmotion_route) + "-"
                            + bundle.getLong("id", 0));
                }
                speedText.setText(bundle.getString("speed", ""));
                // Distance arrives in metres; dividing by 1000 gives kilometres, e.g. 12340 m
                // shows as "12.34".
                Double distance = bundle.getDouble("distance");

                DecimalFormat df = new DecimalFormat("#.##");
                String keepTwoDecimal = df.format(distance / 1000);

                distanceText.setText(keepTwoDecimal);

                Double time = bundle.getDouble("time");
                timeText.setText(timeFormat.format(new Double(time * 1000)
                        .longValue()));

                startButton.setOnClickListener(new RouteIdBundleClickListener(RecordResultActivity.this, bundle));

                // Without a route string the screen draws nothing and returns before the zoom
                // step. It closes only when routeId is also null or empty.
                if(!bundle.containsKey("route")||(bundle.containsKey("route")&&bundle.getString("route")==null)){
                    if(bundle.getString("routeId")==null||bundle.getString("routeId").equals(""))
                        finish();
                    return;
                }else{
                    drawRoute(bundle.getString("route"));
                }
            } else {
                // The default layout carries only an id, and every field is read from the per-user
                // route database.
                long id = bundle.getLong("id");
                RouteInfo routeInfo = routeDatabase.load(id);
                titleText.setText(getString(R.string.inmotion_route) +"-"+ routeInfo.getId());
                speedText.setText(routeInfo.getAverageSpeed());

                double distance = routeInfo.getRouteLength();

                DecimalFormat df = new DecimalFormat("#.##");
                String keepTwoDecimal = df.format(distance / 1000);

                distanceText.setText(keepTwoDecimal);

                double time = routeInfo.getRideTime();
                timeText.setText(timeFormat.format(new Double(time * 1000)
                        .longValue()));

                startButton.setOnClickListener(new RouteIdClickListener(RecordResultActivity.this, id));

                drawRoute(routeInfo.getRouteGps());
            }
        }

        // This runs after drawRoute has replaced locations, so the zoom fits the points just
        // drawn.
        float zoomLevel = computeZoomLevel(locations);

        try {
            MapStatusUpdate u = MapStatusUpdateFactory.zoomTo(zoomLevel);
            baiduMap.animateMapStatus(u);
        } catch (NumberFormatException e) {

        }
    }

    //计算地图应该显示放大多少倍
    private static int computeZoomLevel(ArrayList<LocationEntity> points) {
        double distance = 0;//两点间最长的距离
        // Distance thresholds in metres. Index k of the first threshold above the route's span
        // gives zoom 21 - k.
        int[] zoomCompute = new int[]{50, 100, 200, 500, 1000, 2000, 5000, 10000, 20000, 25000, 50000, 100000, 200000, 500000, 1000000, 2000000};
       // Compares every pair of points to find the largest separation, so the cost grows with the
       // square of the point count.
       for (int i = 0; i < points.size(); i++) {
            LatLng point0 = new LatLng(points.get(i).getLatitude(),points.get(i).getLongitude());
           for (int g = i+1; g < points.size(); g++) {
                LatLng point1 = new LatLng(points.get(g).getLatitude(),points.get(g).getLongitude());
                double dis = DistanceUtil.getDistance(point0, point1);
                if (dis > distance) {
                    distance = dis;

              }

            }
       }
      int zoomLevel;
       // Worked example: a span of 800 m first falls below 1000 at index 4, giving 21 - 4 = 17. A
       // span of 0 from zero or one point gives 21. A span of 2,000,000 m or more passes every
       // threshold and falls through to 3.
       for (zoomLevel = 0; zoomLevel < 16; zoomLevel++) {
            if (zoomCompute[zoomLevel] - distance > 0) {
                zoomLevel = 18 - zoomLevel + 3;
                return zoomLevel;
            }

        }

        return 3;

    }

    /**
     * The result takes its size and pixel config from the background. The second bitmap is drawn
     * over it from the top-left corner without scaling.
     */
    public static Bitmap mergeBitmaps(Bitmap bgbitmap, Bitmap mkbitmap) {
        Bitmap bitmap = Bitmap.createBitmap(
                bgbitmap.getWidth(), bgbitmap.getHeight(),
                bgbitmap.getConfig());
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(bgbitmap, new Matrix(), null);
        canvas.drawBitmap(mkbitmap, 0, 0, null);

        return bitmap;
    }

    /**
     * Returns null for a null view. Otherwise it renders the view into a new ARGB_8888 bitmap of
     * the view's size.
     */
    public static Bitmap captureView(View view) {
        if (view == null) return null;
        Bitmap bitmap = Bitmap.createBitmap(
                view.getWidth(),
                view.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Shifting by the negative scroll offsets draws the part of the view now on screen rather
        // than its unscrolled origin.
        canvas.translate(-view.getScrollX(), -view.getScrollY());
        view.draw(canvas);
        return bitmap;
    }


    private void drawRoute(String recordRoute) {

        ArrayList<LatLng> points = new ArrayList<LatLng>();

        // Replaces the shared locations list, which openRoute and the zoom calculation read later.
        locations = com.dormelin.util.RouteHelper.fromRouteGps(recordRoute);

        for (LocationEntity location : locations) {
            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
            points.add(latLng);
        }

        // Removes any earlier markers and lines so that only this route is on the map.
        baiduMap.clear();


        if (points.size() > 0) {
            BitmapDescriptor bdDes;
            Locale cl = getResources().getConfiguration().locale;
            // Only a locale exactly equal to simplified Chinese gets the Chinese start image;
            // every other locale gets the English one.
            bdDes = Locale.SIMPLIFIED_CHINESE.equals(cl) ? BitmapDescriptorFactory.fromResource(R.drawable.map_start_point): BitmapDescriptorFactory.fromResource(R.drawable.map_start_point_en);

            OverlayOptions ooDes = new MarkerOptions().position(points.get(0)).icon(bdDes);
            baiduMap.addOverlay(ooDes);

        }

        // The end marker and the polyline need at least two points; a single point shows only the
        // start marker.
        if (points.size() >= 2) {
            BitmapDescriptor bdDes;
            Locale cl = getResources().getConfiguration().locale;

            if(Locale.SIMPLIFIED_CHINESE.equals(cl)) {
                bdDes = BitmapDescriptorFactory.fromResource(R.drawable.map_end_point);
            }else {
                bdDes = BitmapDescriptorFactory.fromResource(R.drawable.map_end_point_en);
            }

            OverlayOptions ooDes = new MarkerOptions().position(points.get(points.size() - 1)).icon(bdDes);
            baiduMap.addOverlay(ooDes);
            OverlayOptions ooPolyline = new PolylineOptions().points(points)
                    .color(-370402).width(8);
            baiduMap.addOverlay(ooPolyline);
        }

        // The camera centres on the first point; the zoom level is set separately by onCreate.
        if (points.size() != 0) {
            // 设置地图中心点，动画移动
             MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(points.get(0));
             baiduMap.animateMapStatus(mapStatusUpdate);
        }

    }

    public final void openRoute(Long id) {
        RouteInfo routeInfo = routeDatabase.load(id);
        // A route with no routeId first has its place looked up by reverse geocoding and is then
        // saved and uploaded. A route that has one opens RouteFinishDetailActivity with the same
        // id.
        if (routeInfo.getRouteId() == null || routeInfo.getRouteId().equals("")) {
            progressLayout.setVisibility(View.VISIBLE);
            currentRoute = routeInfo;
            // Without points there is nothing to geocode, so the progress layout just shown is
            // hidden again and the method stops.
            if (locations == null || locations.size() == 0) {
                progressLayout.setVisibility(View.GONE);
                return;
            }
            final LatLng latLng = new LatLng(locations.get(0).getLatitude(), locations.get(0).getLongitude());
            geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
        } else {
            Intent result = new Intent(this, RouteFinishDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putLong("id", id);
            result.putExtras(bundle);
            startActivity(result);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // MapView needs its lifecycle calls forwarded by hand; the same holds for onResume and
        // onPause below.
        mapView.onDestroy();
        geoCoder.destroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
        // A null result or any error code shows a toast and hides the progress layout. On success
        // the place is saved with the route and the route is uploaded.
        if (reverseGeoCodeResult == null || reverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(RecordResultActivity.this, getString(R.string.record_get_position_fail), Toast.LENGTH_LONG).show();
            progressLayout.setVisibility(View.GONE);
        } else {
            // The geocoded province and city are turned into a PlaceData before being stored. The
            // country is set to the fixed value "86".
            PlaceData placeData = com.dormelin.util.CommonUtils.placeData(RecordResultActivity.this, reverseGeoCodeResult.getAddressDetail().province, reverseGeoCodeResult.getAddressDetail().city);
            currentRoute.setCountry("86");
            currentRoute.setProvince(placeData.getProvince());
            currentRoute.setCity(placeData.getCity());
            currentRoute.setAddress(placeData.getAddress());
            // The route is saved before the upload starts, so the stored copy already has its
            // place fields if the upload fails.
            routeDatabase.insertOrReplace(currentRoute);
            RouteUploadCallback.upload(this, routeDatabase, currentRoute, progressLayout);
        }
    }

    @Override
    public void onGetPoiResult(PoiResult poiResult) {

    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

    }

    @Override
    public void onGetSuggestionResult(SuggestionResult suggestionResult) {

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded so the permission helper can run the denial handlers below when the user
        // refuses.
        ResultPermissions.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @OnPermissionDenied(Manifest.permission.ACCESS_FINE_LOCATION)
    final void onLocationPermissionDenied() {
        Toast.makeText(this, this.getString(R.string.permission_location_deny), Toast.LENGTH_SHORT).show();
    }

    @OnPermissionDenied(Manifest.permission.READ_PHONE_STATE)
    final void onPhoneStatePermissionDenied() {
        Toast.makeText(this, this.getString(R.string.permission_phonestate_deny), Toast.LENGTH_SHORT).show();
    }
}

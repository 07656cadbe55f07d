/*
 * Shows the user's current position on a Baidu map. onCreateView registers this fragment's
 * MapLocationHandler as the application-wide location handler, requests location permission,
 * configures and starts the shared location client, and sets up the map view. When a fix arrives,
 * the handler writes latitude and longitude into this fragment and calls showCurrentPosition. That
 * method replaces the map's overlays with one marker, centers on it and stops the client, so one
 * fix ends the updates until the client is started again. Resume, pause and destroy are forwarded
 * to the MapView.
 */
package com.dormelin.Play;

import android.app.Activity;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.dormelin.MyCars.Map.GpsCoordinateConverter;
import com.dormelin.ble.R;
import com.dormelin.util.MyApplication;

import org.jokar.permissiondispatcher.annotation.NeedsPermission;
import org.jokar.permissiondispatcher.annotation.OnPermissionDenied;
import org.jokar.permissiondispatcher.annotation.RuntimePermissions;

@RuntimePermissions
public final class NearbyMapFragment extends Fragment {

    private MapView mapView;
    BaiduMap baiduMap;
    /**
     * Taken from MyApplication in onCreateView; the same client is started there and stopped by
     * showCurrentPosition and onDestroy.
     */
    LocationClient locationClient;
    private LocationClientOption.LocationMode locationMode = LocationClientOption.LocationMode.Hight_Accuracy;
    /**
     * Coordinate type handed to setCoorType when the client is configured in onCreateView.
     */
    private String coordType = "bd09ll";
    Marker marker;
    OverlayOptions markerOptions;
    LatLng position;
    RelativeLayout layout;
    GpsCoordinateConverter converter;
    /**
     * Boxed coordinates written by MapLocationHandler; they are null until the first fix, and
     * showCurrentPosition unboxes them.
     */
    Double latitude;
    Double longitude;
    /**
     * Created in the constructor, so it exists by the time onCreateView hands it to MyApplication.
     */
    private Handler handler;
    private View rootView;

    public static void onMarkerSelected() {
    }

    @NeedsPermission({"android.permission.ACCESS_FINE_LOCATION"})
    static void showMyLocation() {
    }

    public NearbyMapFragment() {
        ImageLoader.getInstance();
        this.getActivity();
        this.converter = new GpsCoordinateConverter();
        this.handler = new MapLocationHandler(this);
    }

    // Places the marker at the last received location and centers the map on it.
    static void showCurrentPosition(NearbyMapFragment fragment) {
        // Uses layout, baiduMap and locationClient, all assigned in onCreateView, so it relies on
        // onCreateView having run first.
        fragment.layout.setVisibility(View.GONE);
        fragment.position = new LatLng(fragment.latitude, fragment.longitude);
        LatLng target = fragment.position;
        // Clearing removes every overlay, so only the new position marker remains on the map.
        fragment.baiduMap.clear();
        BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(R.drawable.icon_marka);
        fragment.markerOptions = new MarkerOptions().position(target).icon(icon);
        if(fragment.marker != null) {
            fragment.marker.remove();
        }

        fragment.marker = (Marker)fragment.baiduMap.addOverlay(fragment.markerOptions);
        Point center = new Point();
        center.x = fragment.getResources().getDisplayMetrics().widthPixels / 2;
        center.y = fragment.getResources().getDisplayMetrics().heightPixels / 2;
        fragment.baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(target));
        // Stopping here means only the first delivered fix is drawn.
        fragment.locationClient.stop();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_baidumap, null);
        this.locationClient = MyApplication.getInstance().locationClient;
        // Registered before the client starts, so fixes from the shared client reach this
        // fragment's MapLocationHandler; any later assignment of this field elsewhere would
        // redirect them.
        MyApplication.getInstance().locationHandler = this.handler;
        BitmapDescriptorFactory.fromResource(R.drawable.near_people);
        // Runs before the client is configured; the client is started in the lines below whether
        // or not the permission is held.
        MapPermissionHelper.requestLocationPermission(this);
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(this.locationMode);
        option.setCoorType(this.coordType);
        // Request interval handed to the client; showCurrentPosition stops the client after the
        // first fix it handles.
        option.setScanSpan(100);
        option.setIsNeedAddress(false);
        this.locationClient.setLocOption(option);
        this.locationClient.start();
        this.mapView = (MapView)this.rootView.findViewById(R.id.bmapView);
        MapView.setMapCustomEnable(false);
        this.baiduMap = this.mapView.getMap();
        this.baiduMap.setMapType(1);
        this.layout = (RelativeLayout)this.rootView.findViewById(R.id.ly);
        this.mapView.showZoomControls(false);
        // Marker taps go to MapMarkerClickListener, which gives a marker with extra info its
        // pressed icon.
        this.baiduMap.setOnMarkerClickListener(new MapMarkerClickListener());
        return this.rootView;
    }

    @Override
    public final void onDestroy() {
        // Stops the shared client so no further fixes are requested for this fragment, then tears
        // down the map layer and view.
        this.locationClient.stop();
        this.baiduMap.setMyLocationEnabled(false);
        this.mapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        this.mapView.onResume();
    }

    @Override
    public final void onPause() {
        super.onPause();
        this.mapView.onPause();
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        MapPermissionHelper.handlePermissionResult(this, requestCode, grantResults);
    }

    @OnPermissionDenied({"android.permission.ACCESS_FINE_LOCATION"})
    final void onLocationPermissionDenied() {
        String info = this.getString(R.string.permission_location_deny);
        Toast.makeText(this.getActivity(), info, Toast.LENGTH_SHORT).show();
    }
}

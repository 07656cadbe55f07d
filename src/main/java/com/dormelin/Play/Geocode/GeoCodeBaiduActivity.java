/*
 * Lets the user pick a place on a Baidu map and returns it to the caller as an activity result. A
 * location fix from the app-wide location client reaches MapMessageHandler, which centres the map.
 * Each time the map stops moving, MapStatusListener calls reverseGeocodeCenter.
 * onGetReverseGeoCodeResult then fills poiItems with a header entry for the centre plus nearby
 * POIs. The search button runs a POI search in the current city, and onGetPoiResult replaces that
 * same list. poiItems is one list shared with PoiResultAdapter and ItemClickListener, and the
 * adapter's selected index picks the entry the confirm button packs into the result bundle.
 */
package com.dormelin.Play.Geocode;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.SupportMapFragment;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.dormelin.ble.R;
import com.dormelin.util.MyApplication;
import com.dormelin.util.NetworkChecker;
import com.dormelin.util.HttpUtils;
import com.dormelin.util.BaseActivity;

import java.util.ArrayList;

import org.jokar.permissiondispatcher.annotation.OnPermissionDenied;
import org.jokar.permissiondispatcher.annotation.RuntimePermissions;

/**
 * this class is used to get location use baidu map
 * */
@RuntimePermissions
public class GeoCodeBaiduActivity extends BaseActivity implements View.OnClickListener, OnGetGeoCoderResultListener, OnGetPoiSearchResultListener, OnGetSuggestionResultListener {

    private MapView mapView;
    private TextView cancelView;
    private Button searchButton;
    private TextView confirmView;
    private UiSettings uiSettings;
    private EditText searchInput;
    private ListView listView;
    private PoiSearch poiSearch = null;
    private SuggestionSearch suggestionSearch = null;
    /**
     * Taken from MyApplication in onCreate rather than created here, so this screen starts and
     * stops a client that the application owns.
     */
    LocationClient locationClient;
    private LocationClientOption.LocationMode locationMode = LocationClientOption.LocationMode.Hight_Accuracy;
    private String coorType = "bd09ll";
    private GeoCoder geoCoder = null;
    private Handler handler;

    BaiduMap baiduMap;
    OverlayOptions markerOptions;
    Marker marker;
    LatLng selectedLocation;
    /**
     * Shared by reference with resultAdapter and read by ItemClickListener by row position, so it
     * is cleared and refilled in place instead of being replaced.
     */
    ArrayList<GeocodePlace> poiItems = new ArrayList<>();
    /**
     * One object is reused for every reverse-geocode result: its fields are overwritten and it is
     * re-added as row 0 each time.
     */
    private GeocodePlace headerItem = new GeocodePlace();

    PoiResultAdapter resultAdapter;
    /**
     * Set from each reverse-geocode result and used as the city for keyword searches; until the
     * first result arrives it keeps its initial value.
     */
    private String city = "";

    /**
     * The handler is built here, before onCreate, so it exists when onCreate hands it to
     * MyApplication as the target for location fixes.
     */
    public GeoCodeBaiduActivity(){
        new com.dormelin.MyCars.Map.GpsCoordinateConverter();
        handler = new MapMessageHandler(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering the handler makes location fixes from the shared client arrive as messages
        // to MapMessageHandler, which draws the marker and stops the client.
        locationClient =  MyApplication.getInstance().locationClient;
        MyApplication.getInstance().locationHandler = handler;
         setContentView(R.layout.activity_geocode_baidu);
        // Asks for fine location only if it isn't held; the answer comes back through
        // onRequestPermissionsResult.
        PermissionHelper.requestLocationPermission(this);
        listView = (ListView) findViewById(R.id.listV);

        resultAdapter = new PoiResultAdapter(this, poiItems);
        listView.setAdapter(resultAdapter);

        // The client is configured and started before the map is wired up; fixes are delivered
        // through the handler registered above, not through this method.
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(locationMode);
        option.setCoorType(coorType);
        int span = 100;
        option.setScanSpan(span);
        option.setIsNeedAddress(false);
        locationClient.setLocOption(option);
        locationClient.start();

        searchInput = (EditText) findViewById(R.id.edit);
        // mapView and baiduMap both come from the same SupportMapFragment, so the overlays,
        // listeners and UI settings below all act on that one map.
        mapView = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.bmapView)).getMapView();
        baiduMap = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.bmapView)).getBaiduMap();
        baiduMap = mapView.getMap();
        cancelView = (TextView) findViewById(R.id.cancel);
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        confirmView = (TextView) findViewById(R.id.comfirm);
        searchButton = (Button) findViewById(R.id.search);
        mapView.showZoomControls(false);
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(this);

        uiSettings = baiduMap.getUiSettings();
        // With rotation and overlook gestures turned off, the only map moves are pans and zooms,
        // and each finished move triggers a reverse geocode.
        uiSettings.setRotateGesturesEnabled(false);//chage map angle
        uiSettings.setOverlookingGesturesEnabled(false);//chage map angle

        poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(this);

        suggestionSearch = SuggestionSearch.newInstance();
        suggestionSearch.setOnGetSuggestionResultListener(this);

        // The item and map-status listeners hold this activity and reach poiItems, resultAdapter
        // and baiduMap directly.
        listView.setOnItemClickListener(new ItemClickListener(this));
        baiduMap.setOnMapStatusChangeListener(new MapStatusListener(this));
        cancelView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
        searchButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.search:
                // While NetworkChecker reports blocked, both search and confirm do nothing; cancel
                // still closes the screen.
                if(!NetworkChecker.isBlocked()){
                    String key = searchInput.getText().toString();
                    // Blank or whitespace-only input, for example "   ", returns without
                    // searching.
                    if(key.equals("") || key.trim().isEmpty()){
                        return;
                    }
                    // The result comes back asynchronously in onGetPoiResult.
                    poiSearch.searchInCity((new PoiCitySearchOption()).city(city).keyword(key));
                }
                break;
            case R.id.cancel:
                finish();
                break;
            case R.id.comfirm:
                // The size check guards the lookup: with an empty list and selectedIndex 0, 0 > 0
                // is false, so nothing is returned and the screen stays open.
                if(!NetworkChecker.isBlocked() && poiItems.size() > resultAdapter.getSelectedIndex()) {
                    GeocodePlace placeObj = poiItems.get(resultAdapter.getSelectedIndex());
                    // The launching intent is reused as the result carrier, with the place's
                    // fields added under the keys below. Only the header row sets country,
                    // province, city and area; POI rows leave them null.
                    Intent intent = getIntent();
                    Bundle bundle = new Bundle();
                    bundle.putString("name", placeObj.getName());
                    bundle.putString("address", placeObj.getAddress());
                    bundle.putDouble("latitude", placeObj.getLatitude());
                    bundle.putDouble("longitude", placeObj.getLongitude());
                    bundle.putString("country", placeObj.getCountry());
                    bundle.putString("province", placeObj.getProvince());
                    bundle.putString("city", placeObj.getCity());
                    bundle.putString("area", placeObj.getArea());
                    intent.putExtras(bundle);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Stops location updates and releases each search object created in onCreate.
        locationClient.stop();
        baiduMap.setMyLocationEnabled(false);
        geoCoder.destroy();
        poiSearch.destroy();
        suggestionSearch.destroy();
        // Drops the shared location handler, so later fixes don't reach (and stop the client from) a closed screen.
        MyApplication.getInstance().locationHandler = null;
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        // Pending HTTP requests tagged with this activity are cancelled on both pause and stop.
        HttpUtils.cancelRequests(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        HttpUtils.cancelRequests(this);
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {
        // A null result or any error code shows the not-found toast and leaves the map unchanged.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(this, getString(R.string.sorry_cannt_find_result), Toast.LENGTH_LONG).show();
            return;
        }
        baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(result.getLocation()));
        String strInfo = String.format("纬度：%f 经度：%f", result.getLocation().latitude, result.getLocation().longitude);
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        if(result == null || result.error != SearchResult.ERRORNO.NO_ERROR){
            Toast.makeText(this, getString(R.string.sorry_cannt_find_result), Toast.LENGTH_LONG).show();
            return;
        }
        // Rebuilds the list from scratch: row 0 is the header entry for the geocoded centre,
        // followed by each nearby POI in SDK order.
        poiItems.clear();
        headerItem.setAddress(result.getAddress());
        headerItem.setName("[" + getString(R.string.position) + "]");
        // Remembered for later keyword searches, so a search runs in the city last shown at the
        // map centre.
        city = result.getAddressDetail().city;

        // Only the header's coordinates pass through GpsCoordinateConverter.convert; the POI entries
        // below keep the coordinates as the SDK gave them.
        LatLng bdposition = com.dormelin.MyCars.Map.GpsCoordinateConverter.convert(new LatLng(result.getLocation().latitude,result.getLocation().longitude));

        headerItem.setLatitude(bdposition.latitude);
        headerItem.setLongitude(bdposition.longitude);
        headerItem.setCountry("中国");
        headerItem.setProvince(result.getAddressDetail().province);
        headerItem.setCity(result.getAddressDetail().city);
        headerItem.setArea(result.getAddressDetail().district);
        String understandStreet = result.getAddressDetail().streetNumber;

        // Because setItems resets the selection to 0, the header for the map centre is selected
        // after every reverse geocode.
        poiItems.add(headerItem);
        if(result.getPoiList() != null){
            for (PoiInfo poi : result.getPoiList()) {
                GeocodePlace item = new GeocodePlace();
                item.setAddress(poi.address);
                item.setName(poi.name);
                item.setLatitude(poi.location.latitude);
                item.setLongitude(poi.location.longitude);
                poiItems.add(item);
            }
        }
        resultAdapter.setItems(poiItems);
        resultAdapter.notifyDataSetChanged();
    }

    /**
     * Reads the current map centre and requests its reverse geocode; the answer arrives in
     * onGetReverseGeoCodeResult. MapStatusListener calls this after every finished map move.
     */
    public final void reverseGeocodeCenter() {
        LatLng location = baiduMap.getMapStatus().target;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(location.latitude).append("  ").append(location.longitude);
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(location));
    }

    @Override
    public void onGetSuggestionResult(SuggestionResult res) {
        if (  res != null && res.getAllSuggestions() == null) {
        }
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

    }

    @Override
    public void onGetPoiResult(PoiResult result) {
        // Not-found shows a toast. NO_ERROR and AMBIGUOUS_KEYWORD both rebuild the list, and any
        // other error code leaves the list as it is.
        if(result == null || result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND){
            Toast.makeText(this, getString(R.string.sorry_cannt_find_result), Toast.LENGTH_LONG).show();
            return;
        }
        // Replaces the list with the returned POIs, and setItems resets the selection to the first
        // one.
        if (result.error == SearchResult.ERRORNO.NO_ERROR) {

            poiItems.clear();
            if(result.getAllPoi() != null){
                boolean first = true;
                for (PoiInfo poi : result.getAllPoi()) {

                    // Only the first POI moves the map centre; the later ones are just listed.
                    if(first){
                        LatLng point = new LatLng(poi.location.latitude, poi.location.longitude);
                        baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(point));
                        first = false;
                    }

                    GeocodePlace item = new GeocodePlace();
                    item.setAddress(poi.address);
                    item.setName(poi.name);
                    item.setLatitude(poi.location.latitude);
                    item.setLongitude(poi.location.longitude);

                    poiItems.add(item);
                }
            }

            resultAdapter.setItems(poiItems);
            resultAdapter.notifyDataSetChanged();
        }
        // An ambiguous keyword still carries POIs, and they are listed and centred the same way as
        // a normal result.
        if (result.error == SearchResult.ERRORNO.AMBIGUOUS_KEYWORD) {
            poiItems.clear();
            if(result.getAllPoi() != null){
                boolean first = true;
                for (PoiInfo poi : result.getAllPoi()) {

                    if(first){
                        LatLng point = new LatLng(poi.location.latitude, poi.location.longitude);
                        baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(point));
                        first = false;
                    }

                    GeocodePlace item = new GeocodePlace();
                    item.setAddress(poi.address);
                    item.setName(poi.name);
                    item.setLatitude(poi.location.latitude);
                    item.setLongitude(poi.location.longitude);

                    poiItems.add(item);
                }
            }

            resultAdapter.setItems(poiItems);
            resultAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull  int[] grantResults){
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the grant result to PermissionHelper, which shows the denial toast when location
        // is refused.
        PermissionHelper.handlePermissionResult(this, requestCode, grantResults);
    }

    /**
     * Called by PermissionHelper when fine location is missing after the request.
     */
    @OnPermissionDenied(Manifest.permission.ACCESS_FINE_LOCATION)
    final void showLocationPermissionDenied() {
        Toast.makeText(this, getString(R.string.permission_location_deny), Toast.LENGTH_SHORT).show();
    }
}

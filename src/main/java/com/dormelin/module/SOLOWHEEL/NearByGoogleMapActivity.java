/*
 * Shows a night-styled Google map with clustered markers for nearby riders and reports the device
 * position to the server. onCreate loads the style and marker icon, warns when location is off,
 * and connects a GoogleApiClient. Its onConnected asks the map fragment for the map, and
 * onMapReady sets the map up once: the my-location layer when permitted, the style, a
 * ClusterManager drawn by SoloWheelClusterRenderer, and NearByLocationListener for position
 * changes. reportLocation posts currentLocation with an encoded token to nearbyUsers and hands the
 * reply to NearByRouteCallback, and parseNearbyUsers turns a reply into the nearbyUsers list.
 */
package com.dormelin.module.SOLOWHEEL;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageButton;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.maps.android.clustering.ClusterManager;
import com.dormelin.JavaBean.solowheel.SoloWheelRouteItem;
import com.dormelin.MyCars.util.LocationUtil;
import com.dormelin.Play.NearbyPeople;
import com.dormelin.ble.R;
import com.dormelin.module.SOLOWHEEL.cluster.SoloWheelClusterRenderer;
import com.dormelin.module.SOLOWHEEL.device.WheelDataHelper;
import com.dormelin.util.ApiUrls;
import com.dormelin.util.AppConfig;
import com.dormelin.util.DensityUtil;
import com.dormelin.util.DeviceInfo;
import com.dormelin.util.HttpUtils;
import com.dormelin.util.TokenEncoder;
import com.dormelin.util.network.RequestParams;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class NearByGoogleMapActivity extends AppCompatActivity implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, OnMapReadyCallback{

    @BindView(R.id.backBtn)
    ImageButton mBackBtn;
    /**
     * Built with enableAutoManage, so the client is tied to this activity's lifecycle and a
     * connection failure goes to onConnectionFailed.
     */
    private GoogleApiClient googleApiClient;
    /**
     * Null until the first onMapReady; the null check there keeps setup from running twice if a
     * reconnect fires onConnected and getMapAsync again.
     */
    GoogleMap map;
    private MapStyleOptions mapStyleOptions;
    private Bitmap markerIcon;
    ClusterManager<SoloWheelRouteItem> clusterManager;
    /**
     * Not assigned in this class; reportLocation reads it, and a null value throws inside that
     * method's try, which is caught, so nothing is posted.
     */
    LatLng currentLocation;
    /**
     * Rebuilt by parseNearbyUsers from each successful reply.
     */
    ArrayList<NearbyPeople> nearbyUsers = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_near_by_google_map);
        ButterKnife.bind(this);

        mapStyleOptions = MapStyleOptions.loadRawResourceStyle(this,
                R.raw.mapstyle_night);
        // The icon is decoded and scaled once to 24.6 by 30 dp converted to pixels, then shared
        // with the renderer for every marker.
        markerIcon = WheelDataHelper.scaleBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.near_people),
                DensityUtil.dpToPx(24.6f), DensityUtil.dpToPx(30.0f));
        // Only a warning: the client and the map are still set up when location is off.
        if( !LocationUtil.isLocationEnabled(this)) {
            //当GPS定位功能没有打开时，提示用户
            Toast.makeText(this, getString(R.string.pleaseopenlocation), Toast.LENGTH_LONG).show();
        }
        // enableAutoManage(this, this) registers this activity as the failure listener, and
        // addConnectionCallbacks makes onConnected run, which is what starts map loading.
        googleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addConnectionCallbacks(this)
                .addApi(LocationServices.API)
                .addApi(Places.GEO_DATA_API)
                .addApi(Places.PLACE_DETECTION_API)
                .build();
        googleApiClient.connect();
    }
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);

    }

    @Override
    public void onConnectionSuspended(int i) {

    }
    @Override
    public void onMapReady(GoogleMap googleMap) {
        if (map == null) {
            map = googleMap;
            if (map != null) {
                // Either fine or coarse permission is enough; without either, the my-location
                // layer and its button stay off, and no permission is requested here.
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                        || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    map.setMyLocationEnabled(true);
                    map.getUiSettings().setMyLocationButtonEnabled(true);
                }
            }
            map.setMapStyle(mapStyleOptions);
            clusterManager = new ClusterManager<SoloWheelRouteItem>(this, map);
            clusterManager.setRenderer(new SoloWheelClusterRenderer(this, map, clusterManager,markerIcon));
            // The cluster manager regroups the markers each time the camera stops moving.
            map.setOnCameraIdleListener(clusterManager);
            map.setOnMyLocationChangeListener(new NearByLocationListener(this));
        }
    }
    public final void reportLocation() {
        // Without a token, no request is made and the user sees src_datalose.
        if (AppConfig.token != null) {
            DeviceInfo info = new DeviceInfo();
            RequestParams params = new RequestParams();
            JSONObject root = new JSONObject();
            try {
                // The token parameter encodes the token joined to the device id with "@", e.g.
                // token abc and id 123 give abc@123 before encoding.
                params.put("token", TokenEncoder.encode(AppConfig.token + "@" + info.getDeviceId()));
                root.put("latitude", currentLocation.latitude);
                root.put("longitude", currentLocation.longitude);
                root.put("mapType", 3);
                params.put("data", root.toString());
                // NearByRouteCallback receives this activity for handling the reply.
                HttpUtils.postWithContext(this, ApiUrls.nearbyUsers, params, new NearByRouteCallback(this));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(this, getString(R.string.src_datalose), Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Parses the nearbyUsers response only when code equals AppConfig.SUCCESS_CODE. A missing
     * "code", "message" or "data" key, or a wrongly typed field, stops parsing. Entries added
     * before that point stay in the list.
     */
    public final void parseNearbyUsers(JSONObject root) {
        try {
            String code = root.getString("code");
            String message = root.getString("message");
            if (code.equals(AppConfig.SUCCESS_CODE)) {
                JSONArray dataArr = root.getJSONArray("data");
                // The old list is cleared only after the code matches and "data" is an array, so a
                // failed reply keeps the previous entries.
                nearbyUsers.clear();
                for (int i = 0; i < dataArr.length(); i++) {
                    JSONObject jsObject = dataArr.getJSONObject(i);
                    NearbyPeople nearbyPeople = new NearbyPeople();
                    // A missing avatar becomes an empty string; every other missing key leaves its
                    // setter uncalled, so NearbyPeople keeps its own default.
                    if (jsObject.has("avatar")) {
                        nearbyPeople.setAvatar(jsObject.getString("avatar"));
                    } else {
                        nearbyPeople.setAvatar("");
                    }
                    if (jsObject.has("userName")) {
                        nearbyPeople.setUserName(jsObject.getString("userName"));
                    }
                    if (jsObject.has("distance")) {
                        nearbyPeople.setDistance(jsObject.getString("distance"));
                    }
                    if (jsObject.has("userId")) {
                        nearbyPeople.setUserId(jsObject.getString("userId"));
                    }
                    if (jsObject.has("latitude")) {
                        // getDouble also accepts numeric strings, e.g. "22.5" gives 22.5; a
                        // non-numeric value throws and ends the whole loop.
                        nearbyPeople.setLatitude(jsObject.getDouble("latitude"));
                    }
                    if (jsObject.has("longitude")) {
                        nearbyPeople.setLongitude(jsObject.getDouble("longitude"));
                    }
                    if (jsObject.has("age")) {
                        nearbyPeople.setAge(jsObject.getInt("age"));
                    }
                    if (jsObject.has("sex")) {
                        nearbyPeople.setSex(jsObject.getInt("sex"));
                    }
                    if (jsObject.has("lastTime")) {
                        nearbyPeople.setLastTime(jsObject.getString("lastTime"));
                    }
                    if (jsObject.has("userType")) {
                        nearbyPeople.setUserType(jsObject.getInt("userType"));
                    }
                    // Each object is added even if it carried none of the known keys.
                    nearbyUsers.add(nearbyPeople);
                }
            }
        } catch (Exception e) {
            StringBuilder builder = new StringBuilder("出错");
            builder.append(e);
            e.printStackTrace();
        }
    }
    @OnClick(R.id.backBtn)
    public void onClick() {
        // The back button closes this activity; the auto-managed client disconnects along with it.
        finish();
    }
}

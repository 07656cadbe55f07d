package com.dormelin.module.SOLOWHEEL;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.maps.android.clustering.ClusterManager;
import com.dormelin.JavaBean.solowheel.RouteListBean;
import com.dormelin.JavaBean.solowheel.SoloWheelRouteItem;
import com.dormelin.MyCars.util.LocationUtil;
import com.dormelin.ble.R;
import com.dormelin.module.SOLOWHEEL.device.WheelDataHelper;
import com.dormelin.module.SOLOWHEEL.cluster.SoloWheelClusterRenderer;
import com.dormelin.module.go.helper.GameUtils;
import com.dormelin.util.ApiUrls;
import com.dormelin.util.DensityUtil;
import com.dormelin.util.HttpUtils;
import com.dormelin.util.network.RequestParams;

import java.util.ArrayList;

/**
 * Shows the map in the night style, follows the user's location once permission is granted, and
 * draws route items through a ClusterManager.
 */
public final class GoogleMapFragment extends Fragment implements LocationListener, View.OnClickListener,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, OnMapReadyCallback {
    public boolean routeSelected;
    /**
     * Null until onMapReady finds a last known location or MapLocationFollower gets a fix.
     */
    public LatLng currentLocation;
    public ArrayList<LatLng> routePoints;
    GoogleMap map;
    ClusterManager<SoloWheelRouteItem> clusterManager;
    private Bitmap routeIcon;
    private ImageView otherButton;
    private ImageView closeButton;
    private View rootView;
    private boolean locationPermitted;
    private boolean firstLoad = true;
    private Location lastLocation;
    private GoogleApiClient apiClient;
    private GoogleMap.OnMyLocationChangeListener myLocationListener;
    private MapStyleOptions mapStyle;
    public Polyline routePolyline;

    /** The routes on the map (URL_SOLOWHEEL_ROUTES), as RouteListCallback adds them. */
    ArrayList<SoloWheelRouteItem> routeItems;

    public GoogleMapFragment() {
        new LatLng(-33.8523341D, 151.2106085D);
        new RouteListBean();
        routeItems = new ArrayList<>();
        new ArrayList<>();
        // Only routePoints is kept; MapClickListener reads its size, so it must not be null.
        routePoints = new ArrayList<>();
        new ArrayList<>();
        new SoloWheelHandler();
    }

    /**
     * Called to have the fragment instantiate its user interface view.
     *
     * @return Return the View for the fragment's UI.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_googlemap, null);
        Bitmap routeBitmap = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.solowheel_route);
        // The route icon is scaled to a 30dp square before RouteMarkerRenderer uses it for
        // markers.
        this.routeIcon = WheelDataHelper.scaleBitmap(routeBitmap, DensityUtil.dpToPx(30.0F), DensityUtil.dpToPx(30.0F));
        this.mapStyle = MapStyleOptions.loadRawResourceStyle(this.getActivity(), R.raw.mapstyle_night);
        this.rootView.findViewById(R.id.progressLayout);
        this.otherButton = (ImageView) this.rootView.findViewById(R.id.otherButton);
        this.closeButton = (ImageView) this.rootView.findViewById(R.id.closeBtn);

        GameUtils.setDimOnTouch(this.closeButton);
        GameUtils.setDimOnTouch(this.otherButton);

        this.otherButton.setOnClickListener(this);
        this.closeButton.setOnClickListener(this);
        if (!LocationUtil.isLocationEnabled(this.getActivity())) {
            // This is only a hint: the screen still loads when location services are off. Duration
            // 1 is Toast.LENGTH_LONG.
            Toast.makeText(this.getActivity(), this.getString(R.string.pleaseopenlocation), 1).show();
        }

        // enableAutoManage ties the client to the activity's lifecycle and routes unresolved
        // connection failures to onConnectionFailed.
        this.apiClient = (new GoogleApiClient.Builder(this.getActivity())).enableAutoManage(this.getActivity(), this).addConnectionCallbacks(this).addApi(LocationServices.API).addApi(Places.GEO_DATA_API).addApi(Places.PLACE_DETECTION_API).build();
        this.apiClient.connect();
        // Built here so it exists before onMapReady registers it on the map.
        this.myLocationListener = new MapLocationFollower(this);

        return this.rootView;
    }

    @Override
    public final void onMapReady(GoogleMap googleMap) {
        // Both onResume and onConnected request the map; this guard limits setup to one pass per
        // map reference.
        if (this.map == null) {
            this.map = googleMap;

            if (ContextCompat.checkSelfPermission(this.getActivity().getApplicationContext(), android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                this.locationPermitted = true;
            } else {
                this.requestPermissions(new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, 1);
            }

            // The last known location is read only when the permission is granted.
            if (locationPermitted) {
                lastLocation = LocationServices.FusedLocationApi.getLastLocation(apiClient);
            }

            googleMap = this.map;
            // getLastLocation may return null; then the camera stays where it is and
            // currentLocation is left unchanged.
            if (lastLocation != null) {
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude()), 15.0F));
                currentLocation = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
            }

            if (this.firstLoad) {
                this.firstLoad = false;
            }

            googleMap = this.map;
            googleMap.setMapStyle(this.mapStyle);
            clusterManager = new ClusterManager<>(this.getActivity(), this.map);
            clusterManager.setRenderer(new SoloWheelClusterRenderer(this.getActivity(), this.map, clusterManager, routeIcon));

            googleMap.setOnMarkerClickListener(clusterManager);
            // Camera idle lets clusterManager recluster after each pan or zoom.
            googleMap.setOnCameraIdleListener(clusterManager);
            clusterManager.setOnClusterInfoWindowClickListener(new EmptyClusterInfoWindowClickListener());
            clusterManager.setOnClusterItemInfoWindowClickListener(new EmptyClusterItemInfoWindowClickListener());
            // The routes go on the cluster manager once they come.
            try {
                HttpUtils.postWithToken(ApiUrls.URL_SOLOWHEEL_ROUTES, new RequestParams(), new RouteListCallback(clusterManager, routeItems, getActivity()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // This replaces the clusterManager set as marker click listener above, so marker
            // clicks reach only MarkerClickClearListener.
            googleMap.setOnMarkerClickListener(new MarkerClickClearListener(this));


            // From here on, each location fix recentres the camera.
            this.map.setOnMyLocationChangeListener(myLocationListener);
            this.map.setOnMapClickListener(new MapClickListener(this));
            this.enableMyLocation();
        }
    }

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.otherButton:
                Intent intent = new Intent(getActivity(), NearByGoogleMapActivity.class);
                this.startActivity(intent);
                break;
            case R.id.closeBtn:
                // The close button opens RecordGoogleMapActivity; this fragment itself is not
                // closed.
                intent = new Intent(getActivity(), RecordGoogleMapActivity.class);
                this.startActivity(intent);
        }
    }

    /**
     * Called when the fragment is no longer in use.
     */
    @Override
    public final void onDestroy() {
        // With map null, the next onMapReady runs the full setup again.
        this.map = null;
        super.onDestroy();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
    }


    /**
     * Called when the fragment is resumed; requests the map again.
     */
    @Override
    public final void onResume() {
        // The map is requested on every resume; onMapReady ignores the call while map is already
        // set.
        super.onResume();
        ((SupportMapFragment) this.getChildFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);
    }


    /**
     * Called when the Fragment is no longer resumed.
     */
    @Override
    public final void onPause() {
        super.onPause();
    }

    /**
     * Called when the Fragment is no longer started.
     */
    @Override
    public final void onStop() {
        super.onStop();
        // Pending requests for this activity are cancelled each time the fragment stops.
        HttpUtils.cancelRequests(getActivity());
    }


    /**
     * Called when the location has changed.
     *
     * @param location The new location, as a Location object.
     */
    @Override
    public final void onLocationChanged(Location location) {

    }

    /**
     * Called when the provider status changes.
     *
     * @param provider the name of the location provider associated with this
     *                 update.
     * @param status   the new status of the provider.
     * @param extras   an optional Bundle with provider specific status variables.
     */
    @Override
    public final void onStatusChanged(String provider, int status, Bundle extras) {

    }

    /**
     * Called when the provider is enabled by the user.
     *
     * @param provider the name of the location provider associated with this
     *                 update.
     */
    @Override
    public final void onProviderEnabled(String provider) {

    }

    /**
     * Called when the provider is disabled by the user.
     *
     * @param provider the name of the location provider associated with this
     *                 update.
     */
    @Override
    public final void onProviderDisabled(String provider) {

    }


    /**
     * Called when the fragment is first attached to its context.
     *
     * @param context
     */
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Called when the client is connected.
     *
     * @param bundle Bundle of data provided to clients by Google Play services.
     *               May be null if no content is provided by the service.
     */
    @Override
    public final void onConnected(@Nullable Bundle bundle) {
        ((SupportMapFragment) this.getChildFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);
    }

    /**
     * Called when the client is temporarily in a disconnected state.
     *
     * @param cause The reason for the disconnection.
     */
    @Override
    public final void onConnectionSuspended(int cause) {

    }

    /**
     * Called when a connection to Google Play services cannot be established.
     *
     * @param result A ConnectionResult that can be used for resolving the error.
     */
    @Override
    public final void onConnectionFailed(@NonNull ConnectionResult result) {

    }

    /**
     * Callback for the result from requesting permissions.
     *
     * @param requestCode  The request code passed in
     *                     {@link #requestPermissions(String[], int)}.
     * @param permissions  The requested permissions.
     * @param grantResults The grant results for the corresponding permissions.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The flag starts false. Only request code 1, the code used by every request in this
        // class, with a first result of granted sets it true.
        this.locationPermitted = false;

        switch (requestCode) {
            case 1:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    this.locationPermitted = true;
                }

            default:
                break;
        }

        // enableMyLocation checks the permission again itself, so it acts on the current state.
        this.enableMyLocation();
    }

    /**
     * Turns the my-location layer and button on or off. Without the permission it asks again and
     * drops the map reference, so the next onMapReady sets the map up anew.
     */
    private void enableMyLocation() {
        // Does nothing until a map has been received.
        if (this.map != null) {
            if (ContextCompat.checkSelfPermission(this.getActivity().getApplicationContext(), android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                this.locationPermitted = true;
            } else {
                this.requestPermissions(new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, 1);
            }

            if (locationPermitted) {
                this.map.setMyLocationEnabled(true);
                this.map.getUiSettings().setMyLocationButtonEnabled(true);
            } else {
                this.map.setMyLocationEnabled(false);
                this.map.getUiSettings().setMyLocationButtonEnabled(false);
                this.map = null;
            }
        }
    }
}

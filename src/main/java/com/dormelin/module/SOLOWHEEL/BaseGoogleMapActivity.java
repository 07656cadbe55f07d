/*
 * Hosts a Google map fragment and hands the map to a subclass once it is ready. Both onCreate and
 * onResume ask the fragment for the map. onMapReady keeps only the first map it receives, so
 * initMap runs once per activity instance even after several resumes. Subclasses implement initMap
 * and read the map through getGoogleMap, which returns null until the first callback arrives. The
 * layout must contain a SupportMapFragment under the map id.
 */
package com.dormelin.module.SOLOWHEEL;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.dormelin.ble.R;

public abstract class BaseGoogleMapActivity extends FragmentActivity implements OnMapReadyCallback {
    private GoogleMap googleMap;

    /**
     * Creates the Activity, loads the {@link GoogleMap}.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.map);
        loadMapFragment();
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadMapFragment();
    }

    @Override
    public void onMapReady(final GoogleMap map) {
        if (googleMap == null) {
            // The GoogleMap object is ready for use.
            googleMap = map;
            initMap();
        }
    }

    private void loadMapFragment() {
        final FragmentManager fragmentManager = getSupportFragmentManager();
        final SupportMapFragment mapFragment = (SupportMapFragment) fragmentManager.findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
    }

    protected final GoogleMap getGoogleMap() {
        return googleMap;
    }

    /**
     * The {@link GoogleMap} is ready to use.
     */
    protected abstract void initMap();
}

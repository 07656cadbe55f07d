package com.dormelin.MyCars.Map;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.dormelin.MyCars.CarData;
import com.dormelin.ble.R;
import com.dormelin.bluetooth.BleManager;
import com.dormelin.util.AppConfig;
import com.dormelin.util.BaseActivity;
import com.dormelin.util.MyApplication;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * Shows where the car (AppConfig.EXTRA_CAR_DATA) was last: the app's location fix, the one it
 * uploads for the car while riding, marked with the car's name on the Google map. The screen asks
 * the location client for a fix and moves the marker to each one it hears of (locationHandler).
 */
public class FindCarActivity extends BaseActivity implements OnMapReadyCallback, View.OnClickListener {
    CarData carData;
    /** Whether this screen started the app's location client, which it then stops at its close unless a car's link has since come to hold it. */
    boolean startedClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_car);
        carData = getIntent().getParcelableExtra(AppConfig.EXTRA_CAR_DATA);
        findViewById(R.id.backBtn).setOnClickListener(this);
        ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap map) {
        MyApplication app = MyApplication.getInstance();
        LatLng position = new LatLng(app.latitude, app.longitude);
        final Marker marker = map.addMarker(new MarkerOptions().position(position).title(carData.getName()));
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(position, 16));
        final GoogleMap shown = map;
        app.locationHandler = new Handler(new Handler.Callback() {
            public boolean handleMessage(Message msg) {
                LatLng fix = new LatLng(msg.getData().getDouble("latitude"), msg.getData().getDouble("longitude"));
                marker.setPosition(fix);
                shown.moveCamera(CameraUpdateFactory.newLatLngZoom(fix, 16));
                return true;
            }
        });
        // A car's link holds the client while it runs (the car page starts it at the PIN's reply
        // and stops it when the link ends), and its fixes are uploaded as the car's.
        startedClient = !app.locationClient.isStarted();
        app.locationClient.start();
        app.locationClient.requestLocation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.getInstance().locationHandler = null;
        if (startedClient && !BleManager.getInstance().isConnected()) {
            MyApplication.getInstance().locationClient.stop();
        }
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}

package com.dormelin.MyCars.Map;

import android.os.Bundle;
import android.view.View;

import com.dormelin.MyCars.CarData;
import com.dormelin.ble.R;
import com.dormelin.util.AppConfig;
import com.dormelin.util.BaseActivity;
import com.dormelin.util.MyApplication;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * Shows where the car (AppConfig.EXTRA_CAR_DATA) was last: the app's last location fix, the one
 * it uploads for the car while riding, marked with the car's name on the Google map.
 */
public class FindCarActivity extends BaseActivity implements OnMapReadyCallback, View.OnClickListener {
    CarData carData;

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
        map.addMarker(new MarkerOptions().position(position).title(carData.getName()));
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(position, 16));
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}

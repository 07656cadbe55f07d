package com.dormelin.MyCars.FirmwareUpgrade;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dormelin.HttpConnect.Api.CarDataApiManager;
import com.dormelin.HttpConnect.HttpRequest;
import com.dormelin.HttpConnect.HttpResponse;
import com.dormelin.JavaBean.Car.Firmware;
import com.dormelin.MyCars.CarData;
import com.dormelin.ble.R;
import com.dormelin.bluetooth.BleManager;
import com.dormelin.util.AppConfig;
import com.dormelin.util.CommonActivity;
import com.dormelin.util.MyApplication;
import com.dormelin.HttpConnect.RetrofitUtil;

import rx.Subscriber;

/**
 * The current car's firmware: its version as the car reported it (getNote, as the car page keeps
 * it) beside the newest one the server has for the car type (updateFirmware), and whether the
 * car is up to date, compared as the car page compares them.
 */
public class FirmwareUpgradeActivity extends CommonActivity implements View.OnClickListener {
    CarData carData;
    BleManager bluetooth = BleManager.getInstance();
    TextView currentVersionText;
    TextView versionText;
    TextView upgradeTextView;
    String serverVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mycar_status_firmware_upgrade_activity);
        carData = MyApplication.getInstance().getCurrentCar();
        currentVersionText = (TextView) findViewById(R.id.currentversion);
        versionText = (TextView) findViewById(R.id.versionTextView);
        upgradeTextView = (TextView) findViewById(R.id.upgradeTextView);
        currentVersionText.setText(getString(R.string.layout_currentver) + carData.getNote());
        findViewById(R.id.backBtn).setOnClickListener(this);
        findViewById(R.id.upgradeLinearLayout).setOnClickListener(this);
        HttpRequest request = new CarDataApiManager().getFirmwareRequest(carData);
        RetrofitUtil.getInstance().setObservable(request.getObservable(), new Subscriber<HttpResponse<Firmware>>() {
            @Override
            public void onNext(HttpResponse<Firmware> response) {
                if ("N00000".equals(response.getCode()) && response.getData() != null) {
                    serverVersion = response.getData().getVersionCode();
                    versionText.setText(serverVersion);
                } else {
                    Toast.makeText(FirmwareUpgradeActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(FirmwareUpgradeActivity.this, R.string.network_connect_fail, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.backBtn) {
            finish();
        } else if (serverVersion != null) {
            if (!bluetooth.isConnected()) {
                Toast.makeText(this, R.string.src_carnotlink, Toast.LENGTH_SHORT).show();
            } else if (AppConfig.compareVersion(carData.getNote(), serverVersion) >= 0) {
                upgradeTextView.setText(R.string.src_islastest);
            } else {
                upgradeTextView.setText(R.string.firmware_manual_update);
            }
        }
    }
}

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
import com.dormelin.bluetooth.CarDataCodec;
import com.dormelin.MyCars.MusicSetting.MusicSettingActivity;
import com.dormelin.MyInformation.frame.SocketPacket;
import com.dormelin.util.AppConfig;
import com.dormelin.util.AppConstants;
import com.dormelin.util.DeviceInfoConst;
import com.dormelin.util.HttpUtils;
import com.dormelin.util.CommonActivity;
import com.dormelin.util.MyApplication;
import com.dormelin.HttpConnect.RetrofitUtil;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;

import rx.Subscriber;

/**
 * The current car's firmware: its version as the car reported it (getNote, as the car page keeps
 * it) beside the newest one the server has for the car type (updateFirmware), and whether the
 * car is up to date, compared as the car page compares them. A newer one is downloaded, checked
 * (its last byte is the XOR of the others, as the robot's firmware) and sent to the car as the car
 * takes files: upload mode, seek, 80-byte chunks, then the size it holds.
 */
public class FirmwareUpgradeActivity extends CommonActivity implements View.OnClickListener {
    CarData carData;
    BleManager bluetooth = BleManager.getInstance();
    TextView currentVersionText;
    TextView versionText;
    TextView upgradeTextView;
    String serverVersion;
    String firmwareUrl;
    boolean upgrading;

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
                    firmwareUrl = response.getData().getUrl();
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
            } else if (!upgrading) {
                upgrading = true;
                upgradeTextView.setText(R.string.src_updating);
                final String url = firmwareUrl;
                new Thread(new Runnable() {
                    public void run() {
                        final boolean sent = upgrade(url);
                        runOnUiThread(new Runnable() {
                            public void run() {
                                upgrading = false;
                                upgradeTextView.setText(sent ? R.string.firmware_sent : R.string.src_updatefail);
                            }
                        });
                    }
                }).start();
            }
        }
    }

    /** Downloads the firmware, checks it and sends it to the car; true once the car holds all of it. */
    final boolean upgrade(String url) {
        try {
            File file = new File(HttpUtils.downloadFile(url, new File(getCacheDir(), "update.bin").getPath()));
            byte[] data = new byte[(int) file.length()];
            DataInputStream in = new DataInputStream(new FileInputStream(file));
            in.readFully(data);
            in.close();
            byte sum = 0;
            for (int i = 0; i < data.length - 1; i++)
                sum ^= data[i];
            if (data.length == 0 || sum != data[data.length - 1])
                return false;
            int slot = bluetooth.addRequest();
            boolean sent = command(slot, AppConfig.CMD_UPLOAD_MODE, 1, null) == 1 && command(slot, AppConfig.CMD_FILE_SEEK, 0, null) == 1;
            for (int at = 0; sent && at < data.length; at += 80)
                sent = command(slot, AppConfig.headerLength, 0, MusicSettingActivity.copyBytes(data, Math.min(80, data.length - at), at)) == 1;
            sent = sent && command(slot, AppConfig.CMD_FILE_SIZE, 0, null) == data.length;
            command(slot, AppConfig.CMD_UPLOAD_MODE, 0, null);
            bluetooth.removeRequest(slot);
            return sent;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /** One frame to the car (a chunk when body is given, else a value in reserved[0..3]); the reply's first int, or -1. */
    private int command(int slot, int id, int value, byte[] body) {
        SocketPacket packet = CarDataCodec.createPayloadFrame(id, body == null ? value : body.length);
        packet.compression = value != 0 ? AppConstants.COMPRESSED : AppConstants.UNCOMPRESSED;
        if (body != null) {
            packet.type = -2;
            packet.encryption = DeviceInfoConst.ENCRYPTED;
            packet.body = body;
        }
        SocketPacket reply = bluetooth.sendAndWait(slot, packet, 3000);
        return reply == null ? -1 : AppConfig.readInt(0, reply.reserved);
    }
}

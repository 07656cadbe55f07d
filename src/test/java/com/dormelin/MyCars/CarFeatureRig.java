package com.dormelin.MyCars;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import com.dormelin.JavaBean.Car.CarFunction;
import com.dormelin.MainLooperWait;
import com.dormelin.TestUser;
import com.dormelin.backend.BackendServer;
import com.dormelin.bluetooth.BleManager;
import com.dormelin.bluetooth.BleManagerReset;
import com.dormelin.bluetooth.BleStateListener;
import com.dormelin.bluetooth.CarDataCodec;
import com.dormelin.bluetooth.SimulatedCar;
import com.dormelin.module.Cars.CarFunctionAdapter;
import com.dormelin.start.ProgramStart;
import com.dormelin.util.ApiUrls;
import com.dormelin.util.AppConfig;
import com.dormelin.util.GamePreferences;
import com.dormelin.util.MyApplication;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

/**
 * The car features' set-up: the backend stand-in on a free port with a signed-in user, a simulated
 * car of the given type as the current car, linked and paired with its PIN as the vehicle tab
 * leaves it, and the feature grid's own click listener to open a feature.
 */
public final class CarFeatureRig implements AutoCloseable {
    public static final int PIN = 246810;
    public final Application app = RuntimeEnvironment.getApplication();
    public final BackendServer server;
    public final SimulatedCar car;
    public final String userId;
    public final CarData carData = new CarData();
    /** BleManager holds its listener weakly: the rig keeps it. */
    private final BleStateListener listener = new BleStateListener() {
        public void onDisconnected() {
        }

        public void onServicesDiscovered() {
        }
    };

    public CarFeatureRig(int carType, String name) throws Exception {
        server = new BackendServer().start(0, 0);
        ApiUrls.serverUrl = server.baseUrl();
        ApiUrls.init();
        userId = TestUser.signIn(server, "rider@example.com");
        car = ProgramStart.car(app, name, PIN);
        car.type = carType;
        BleManager.getInstance();
        carData.setBrand(String.valueOf(carType));
        carData.setPlate(name);
        carData.setName(AppConfig.parseSerialNumber(car.serial));
        carData.setCarId("1");
        carData.setCreateTime("1");
        MyApplication.setCurrentCar(carData);
    }

    public static void await(BooleanSupplier done) throws InterruptedException {
        MainLooperWait.await(done, 1500);
    }

    /** Links to the car as the car page does, sends the PIN as the main window does and keeps the car's version as it does. */
    public CarFeatureRig connect() throws InterruptedException {
        BleManager ble = BleManager.getInstance();
        ble.setStateListener(listener);
        ble.scan(true);
        car.advertise();
        await(ble::isConnected);
        ble.sendPacket(CarDataCodec.createNumericFrame(PIN));
        await(() -> car.authorized);
        new GamePreferences(app, AppConfig.userName).saveVersion(carData.getName(),
                (car.firmware >> 24) + "." + (car.firmware >> 16 & 0xFF) + "." + (car.firmware & 0xFFFF));
        return this;
    }

    /**
     * Taps the feature of that code in the car page's feature grid, with the user's "available"
     * flag as the backend answers it, and returns the screen's Intent it starts (null if none).
     */
    public Intent openFeature(Activity host, int code) throws Exception {
        String url = server.baseUrl() + "api/carFeature?token=" + URLEncoder.encode(AppConfig.getToken(), "UTF-8");
        JsonObject reply;
        try (InputStreamReader in = new InputStreamReader(new URL(url).openStream(), StandardCharsets.UTF_8)) {
            reply = new JsonParser().parse(in).getAsJsonObject();
        }
        CarFunction[] features = new Gson().fromJson(reply.get("data"), CarFunction[].class);
        CarFunctionAdapter grid = new CarFunctionAdapter(host);
        grid.setFunctions(new ArrayList<>(Arrays.asList(features)));
        RecyclerView.ViewHolder cell = grid.onCreateViewHolder(new FrameLayout(host), 0);
        grid.onBindViewHolder(cell, code - 1);
        cell.itemView.performClick();
        return shadowOf(host).getNextStartedActivity();
    }

    /** A plain screen to host the grid's taps. */
    public Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Override
    public void close() throws Exception {
        BleManagerReset.drop();
        server.stop();
        TestUser.signOut();
        MyApplication.setCurrentCar(null);
    }
}

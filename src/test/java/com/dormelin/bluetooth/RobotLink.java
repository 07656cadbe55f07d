package com.dormelin.bluetooth;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;

import com.dormelin.MainLooperWait;
import com.dormelin.MyCars.CarData;
import com.dormelin.StaticsReset;
import com.dormelin.backend.BackendServer;
import com.dormelin.module.Robot.actionfiles.RobotActionStore;
import com.dormelin.util.ApiUrls;
import com.dormelin.util.MyApplication;

import java.io.File;

/** For the robot screens' tests: the backend stand-in, and the simulated robot in reach and linked as the vehicle tab links the current vehicle. */
public final class RobotLink {
    /** BleManager holds its listener weakly, as a screen that stays open does. */
    private static final BleStateListener LISTENER = new BleStateListener() {
        public void onDisconnected() {
        }

        public void onServicesDiscovered() {
        }
    };

    /**
     * The backend stand-in on free ports with the app pointed at it; the robot's Retrofit client, which keeps
     * the address it was made with, is made again for it.
     */
    public static BackendServer backend() throws Exception {
        BackendServer server = new BackendServer().start(0, 0);
        ApiUrls.serverUrl = server.baseUrl();
        ApiUrls.init();
        StaticsReset.newRetrofitClients();
        return server;
    }

    public static SimulatedRobot connect(Application app) throws Exception {
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        SimulatedRobot robot = new SimulatedRobot(app, "R1A2B3C4", 135790);
        CarData vehicle = new CarData();
        vehicle.setPlate(robot.name);
        MyApplication.setCurrentCar(vehicle);
        BleManager ble = BleManager.getInstance();
        ble.setStateListener(LISTENER);
        ble.scan(true);
        robot.advertise();
        MainLooperWait.await(ble::isConnected, 1500);
        return robot;
    }

    /** Drops the link, the current vehicle and the robot's folder on the phone. */
    public static void drop() throws Exception {
        BleManagerReset.drop();
        MyApplication.setCurrentCar(null);
        delete(new File(RobotActionStore.robotDir));
    }

    private static void delete(File file) {
        File[] inside = file.listFiles();
        for (int i = 0; inside != null && i < inside.length; i++) {
            delete(inside[i]);
        }
        file.delete();
    }
}

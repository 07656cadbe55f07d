package com.dormelin.ble.Notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.dormelin.MainLooperWait;
import com.dormelin.MyCars.CarData;
import com.dormelin.bluetooth.BleManagerReset;
import com.dormelin.bluetooth.SimulatedCar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class NotificationServiceTest {
    private ServiceController<NotificationService> controller;

    private NotificationService start() {
        controller = Robolectric.buildService(NotificationService.class).create();
        return controller.get();
    }

    /** The service with that car (type 62) as its current car. */
    private NotificationService start(SimulatedCar car, String sn) {
        NotificationService service = start();
        service.carData = new CarData();
        service.carData.setPlate(car.name);
        service.carData.setName(sn);
        service.carData.setBrand("62");
        service.modelCode = "62";
        return service;
    }

    /**
     * The service's scan thread outlives the test unless the notification is closed (its close button), and the
     * service stays on the event bus until it is destroyed: both are ended, the thread seen out.
     */
    @After
    public void closeTheNotification() throws Exception {
        NotificationService service = controller.get();
        if (service.notifier != null) press(RuntimeEnvironment.getApplication(), service, 9);
        MainLooperWait.await(() -> !service.startRequested, 300);
        controller.destroy();
    }

    /** The service posts the car-control notification in its channel; close removes it and stops. */
    @Test
    public void showsTheCarControlNotificationAndClosesOnItsCloseButton() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        NotificationService service = start();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(manager).getNotification(1));
        assertEquals("car_control", shadowOf(manager).getNotification(1).getChannelId());

        Intent close = new Intent("com.dormelin.ble.notification.button").putExtra("ButtonId", 9)
                .putExtra("ButtonToken", service.notifier.buttonToken);
        app.sendBroadcast(close);
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(service.notifier);
        assertEquals(0, shadowOf(manager).size());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    /** The notification's connect button finds the current car, connects and passes its PIN. */
    @Test
    public void connectButtonFindsTheCarAndPairs() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        SimulatedCar car = new SimulatedCar(app, "L8N0T1F1", 246810);
        NotificationService service = start(car, "SN1");
        service.deviceVersionStore.savePassword("SN1", 246810);
        NotificationService.deviceOnline = false;

        app.sendBroadcast(new Intent("com.dormelin.ble.notification.button").putExtra("ButtonId", 1)
                .putExtra("ButtonToken", service.notifier.buttonToken));
        shadowOf(Looper.getMainLooper()).idle();
        advertise(car);
        for (int i = 0; i < 1500 && !NotificationService.deviceOnline; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(NotificationService.deviceOnline);
        assertEquals("2.1.5", service.deviceVersionStore.getVersion("SN1"));
    }

    /** Once the car is online the notification shows it connected, and its state reaches the buttons: lock, then unlock; mode. */
    @Test
    public void onlineTheNotificationShowsTheCarAndItsButtonsFollowItsState() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        BleManagerReset.drop();
        SimulatedCar car = new SimulatedCar(app, "L8N0T1F2", 135790);
        NotificationService service = start(car, "SN2");
        com.dormelin.util.MyApplication.setCurrentCar(service.carData); // the main window's current car
        service.deviceVersionStore.savePassword("SN2", 135790);
        NotificationService.deviceOnline = false;
        try {
            press(app, service, 1);
            advertise(car);
            for (int i = 0; i < 1500 && (service.notifier.connectState != 2 || service.driveState == null); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            assertEquals(2, service.notifier.connectState);
            assertEquals(com.dormelin.util.CarState.idle, service.driveState);

            press(app, service, 3);
            awaitCar(() -> car.locked);
            for (int i = 0; i < 300 && service.driveState != com.dormelin.util.CarState.lock; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            press(app, service, 3); // locked now: the same button unlocks
            awaitCar(() -> !car.locked);
            assertTrue(!car.locked);
            press(app, service, 4);
            awaitCar(() -> car.mode != 0);
            assertTrue(car.mode == 13 || car.mode == 14);
        } finally {
            com.dormelin.util.MyApplication.setCurrentCar(null);
        }
    }

    /** The car away: a close during the connect's scan leaves the notification closed when the scan's time runs out. */
    @Test
    public void aCloseDuringTheConnectsScanStaysClosedPastTheScansEnd() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        SimulatedCar car = new SimulatedCar(app, "L8N0T1F3", 246810); // never advertises
        NotificationService service = start(car, "SN3");
        press(app, service, 1);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        press(app, service, 9);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(10));
        assertEquals(0, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());
    }

    /**
     * The car in reach: the service asks for the link, which comes up a moment later, as a radio's does (the simulated
     * car's would come at once, while the service's wait for it is only starting, and be taken for a failed attempt).
     */
    private static void advertise(SimulatedCar car) throws InterruptedException {
        car.advertise();
        shadowOf(Looper.getMainLooper()).runOneTask(); // the service's connect
        Thread.sleep(100);
    }

    private static void press(Application app, NotificationService service, int button) {
        app.sendBroadcast(new Intent("com.dormelin.ble.notification.button").putExtra("ButtonId", button)
                .putExtra("ButtonToken", service.notifier.buttonToken));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void awaitCar(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}

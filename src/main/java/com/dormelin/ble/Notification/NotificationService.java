/*
 * Keeps one car's BLE link alive in the background and mirrors the car's status in an ongoing
 * notification. onCreate checks for BLE support, posts the notification, picks the first saved
 * car, and registers two broadcast receivers and a scan callback. startScan starts an LE scan with
 * a ten second timeout plus a scan thread; connectDevice connects, and queryVersion reads the
 * firmware version to decide between going online at once, asking for a password, or running
 * verifyDevice. Once online, processStatusPacket turns each status packet into a battery percent
 * and lock, boot and light icons. EventBus events switch cars, track online state and deliver
 * series 6 battery limits; flags such as deviceOnline and scanActive are shared with the helper
 * tasks, receivers and handler built around this instance.
 */
package com.dormelin.ble.Notification;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.dormelin.DBManager.CarDatabase;
import com.dormelin.MyCars.CarData;
import com.dormelin.bluetooth.BleManager;
import com.dormelin.bluetooth.CarDataCodec;
import com.dormelin.ble.R;
import com.dormelin.eventbus.scv.SCVBatteryLimitEvent;
import com.dormelin.eventbus.scv.SCVConnectEvent;
import com.dormelin.MyInformation.frame.SocketPacket;
import com.dormelin.util.AppConfig;
import com.dormelin.util.AppPreferences;
import com.dormelin.util.CarState;
import com.dormelin.util.DriveMode;
import com.dormelin.util.GamePreferences;
import com.dormelin.util.MyApplication;
import com.dormelin.util.AppConstants;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Background service that monitors the selected car over BLE and drives the
 * ongoing notification (battery level, lock / boot / light icons).
 */
@SuppressLint("NewApi")
public class NotificationService extends Service {
    BluetoothAdapter bluetoothAdapter;
    CarControlNotification notifier;
    BluetoothDevice connectedDevice;
    /**
     * Cars loaded from the application singleton; onCreate and the car-switch event both reload
     * it, and entry 0 is the car chosen at start.
     */
    private ArrayList<CarData> carList;
    /**
     * Only one scan thread is kept; startBleThread replaces it only when the previous one is
     * missing or finished.
     */
    private Thread scanThread;
    BleManager bleConnection;
    /**
     * Brand code of the current car; it picks the battery table and which notification icons
     * processStatusPacket updates.
     */
    String modelCode;
    CarState driveState;
    DriveMode motorType;
    CarData carData;
    BluetoothDevice targetDevice;
    boolean scanStarted;
    boolean scanActive;
    boolean startRequested;
    /**
     * Static, so it is visible without a service instance; scans, disconnects and car switches
     * reset it, and onDeviceOnline or a matching connect event sets it.
     */
    public static boolean deviceOnline;
    /**
     * Six descending thresholds for series 6 cars, compared with the reading times ten; all three
     * of the first at zero means the limits are not known yet.
     */
    int batteryLimit1;
    int batteryLimit2;
    int batteryLimit3;
    int batteryLimit4;
    int batteryLimit5;
    int batteryLimit6;
    boolean versionChecked;
    /**
     * When true, requestBatteryLimits starts no second query thread.
     */
    boolean versionQueryRunning;
    /**
     * Per-user store for BLE support, firmware versions and car passwords, keyed by the car name.
     */
    GamePreferences deviceVersionStore;
    private ButtonReceiver buttonReceiver;
    private Handler mainHandler;
    BluetoothAdapter.LeScanCallback scanCallback;
    Handler messageHandler;

    @Override
    public IBinder onBind(Intent intent) {
        // Started, not bound, so no binder is offered.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // receivers are only registered when BLE is supported
        if (buttonReceiver != null) {
            unregisterReceiver(connectReceiver);
            unregisterReceiver(buttonReceiver);
        }
        if (notifier != null) {
            // Removes the ongoing notification posted under id 1 in onCreate.
            notifier.manager.cancelAll();
        }

        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        versionChecked = false;
        versionQueryRunning = false;
        startRequested = false;
        // The handler exists before EventBus registration, so an event delivered right away can
        // already post messages.
        messageHandler = new ServiceHandler(this);
        mainHandler = new Handler(Looper.getMainLooper());

        AppPreferences preferences = new AppPreferences(this);
        preferences.loadUser();

        EventBus.getDefault().register(this);
        // The store is opened for the user loaded just above; AppConfig.userName must already be
        // set by loadUser.
        this.deviceVersionStore = new GamePreferences(this, AppConfig.userName);
        if (!this.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            AppConfig.bluetoothSupported = false;
            this.deviceVersionStore.saveBluetoothSupport();
        } else {
            BluetoothManager bluetoothManager = (BluetoothManager) this.getSystemService(Context.BLUETOOTH_SERVICE);
            // A device may report the BLE feature and still return no adapter, so both checks set
            // the support flag false, and all three outcomes are saved.
            if (bluetoothManager.getAdapter() == null) {
                AppConfig.bluetoothSupported = false;
                this.deviceVersionStore.saveBluetoothSupport();
            } else {
                AppConfig.bluetoothSupported = true;
                this.deviceVersionStore.saveBluetoothSupport();
            }
        }

        if (AppConfig.bluetoothSupported) {
            // modelCode is still unset here, so the notification is built without a model and set
            // up again below via setState once a car is known.
            this.notifier = new CarControlNotification(this, this.modelCode);
            NotificationManager manager = this.notifier.manager;
            CarControlNotification currentNotifier = this.notifier;
            // Posting under id 1 shows the notification before any car or connection is known.
            manager.notify(1, currentNotifier.notification);
            CarDatabase.getInstance(this).open();
            CarDatabase.getInstance(this).loadCars();
            this.carList = MyApplication.getInstance().getCarList();
            // With saved cars the first one becomes current; with none, message 0 goes to the
            // handler and no model is set.
            if (this.carList.size() != 0) {
                this.carData = this.carList.get(0);
                this.modelCode = this.carData.getBrand();
                this.carData.getColor();
                notifier.setState(this.modelCode);
                this.notifier.refresh();
                if (AppConfig.isSeries(this.modelCode, "1")) {
                    ;
                } else if (this.modelCode.equals("30")) {
                    ;
                } else if (AppConfig.isSeries(this.modelCode, "5")) {
                    ;
                } else if (this.modelCode.equals("80")) {
                    ;
                } else if (AppConfig.isSeries(this.modelCode, "6")) {
                    ;
                } else if ("30".equals(this.modelCode)) {
                    ;
                }
            } else {
                this.messageHandler.sendEmptyMessage(0);
            }

            if (AppConfig.bluetoothSupported) {
                this.bleConnection = BleManager.getInstance();
                // initBluetooth returns the adapter that startScan and setScanning use; it must be
                // set before any scan.
                this.bluetoothAdapter = this.bleConnection.initBluetooth(this);
                IntentFilter dataFilter = new IntentFilter();
                dataFilter.addAction(AppConfig.ACTION_FAST_INFORMATION);
                dataFilter.addAction(AppConfig.ACTION_CAR_ACTION);
                registerAppReceiver(this.connectReceiver, dataFilter);
                this.buttonReceiver = new ButtonReceiver(this);
                IntentFilter buttonFilter = new IntentFilter();
                buttonFilter.addAction("com.dormelin.ble.notification.button");
                registerAppReceiver(this.buttonReceiver, buttonFilter);
                // The scan callback is created last; setScanning passes it to both startLeScan and
                // stopLeScan, so the same instance has to be kept.
                this.scanCallback = new DeviceScanCallback(this);
            }
        }
    }

    /** The app's own broadcasts only; from API 33 such a receiver must say it is not exported. */
    private void registerAppReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        if (android.os.Build.VERSION.SDK_INT >= 33) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    /**
     * Created by a field initializer, so it already exists when onCreate registers it.
     */
    private BroadcastReceiver connectReceiver = new DataReceiver(this);

    void sendControlCommand(byte value) {
        // Commands sent while not connected are dropped without any signal to the caller.
        if (this.bleConnection.isConnected()) {
            this.bleConnection.send(CarDataCodec.createSingleByteFrame(value));
        }
    }

    void sendValueCommand(int commandId, int value) {
        if (this.bleConnection.isConnected()) {
            this.bleConnection.send(CarDataCodec.createPayloadFrame(commandId, value));
        }
    }

    /**
     * Starts the battery limit query when the limits are not known yet.
     */
    void requestBatteryLimits() {
        // Any of the first three limits at zero means the table is incomplete; the query runs on a
        // new thread so the caller is not blocked.
        if ((this.batteryLimit1 == 0 || this.batteryLimit2 == 0 || this.batteryLimit3 == 0) && !this.versionQueryRunning) {
            new Thread(new StatusQueryTask(this)).start();
        }
    }

    void checkConnection() {
        // Checks run in order: characteristics found, then discovery succeeded, then connected.
        // The first failing check disconnects and closes the link, and a fully working link is
        // left alone.
        if (!this.bleConnection.isCharacteristicsFound()) {
            this.bleConnection.disconnect();
            this.bleConnection.close();
            this.getString(R.string.bluetooth_receive_service_fail);
        } else if (!this.bleConnection.isDiscoverySucceeded()) {
            this.bleConnection.disconnect();
            this.bleConnection.close();
            this.getString(R.string.bluetooth_receive_service_error);
        } else if (!this.bleConnection.isConnected()) {
            this.bleConnection.disconnect();
            this.bleConnection.close();
            this.getString(R.string.bluetooth_connect_fail);
        }
    }

    void connectDevice() {
        // The target found by the scan is recorded as the connected device before connect is
        // called; the follow-up runs on its own thread.
        this.connectedDevice = this.targetDevice;
        this.bleConnection.connect(this.connectedDevice);
        new Thread(new ConnectWaitTask(this)).start();
    }

    /**
     * disconnect ble
     */
    public final void disconnect() {
        this.bleConnection.disconnect();
        this.bleConnection.close();
        // Connect state 0 is pushed to the notification before the flags are cleared, so the icon
        // drops at once.
        this.notifier.setConnectState(0);
        this.notifier.refresh();
        this.scanActive = false;
        deviceOnline = false;
    }

    /**
     * scan ble
     */
    public final void startScan() {
        if (!this.bluetoothAdapter.isEnabled()) {
            // With the adapter off, BluetoothClosedNotifier is posted to the main looper, since
            // this method may run off the main thread.
            this.mainHandler.post(new BluetoothClosedNotifier(this));
        } else {
            this.setScanning(true);
            if (AppConfig.bluetoothSupported) {
                deviceOnline = false;
                this.startRequested = true;
                // startRequested stays set for the scan thread; a new thread starts only if none
                // is running.
                if (this.scanThread == null || !this.scanThread.isAlive()) {
                    this.startBleThread();
                }
            }
        }

    }

    void setScanning(boolean enable) {
        if (enable) {
            deviceOnline = false;
            this.scanActive = true;
            this.scanStarted = true;
            (new Handler()).postDelayed(new ScanTimeoutTask(this), 10000L);
            this.bluetoothAdapter.startLeScan(this.scanCallback);
        } else {
            BluetoothAdapter adapter = this.bluetoothAdapter;
            BluetoothAdapter.LeScanCallback callback = this.scanCallback;
            // Stopping needs the same callback instance that started the scan.
            adapter.stopLeScan(callback);
        }

    }

    /**
     * Sends the stored password of the current car and waits for the device to accept it.
     */
    final void verifyDevice() {
        boolean answered = false;
        // The stored password of the current car is sent as one numeric frame, and the reply is
        // matched through the request id.
        SocketPacket packet = CarDataCodec.createNumericFrame(this.deviceVersionStore.getPassword(this.carData.getName()));
        int requestId = this.bleConnection.addRequest();
        int attempt = 0;

        // Up to three tries of 1000 ms each; a null reply uses up a try, and any non-null reply
        // ends the loop. A first byte of 1 in reserved means accepted, anything else sends message
        // 12.
        while (attempt < 3) {
            SocketPacket response = this.bleConnection.sendAndWait(requestId, packet, 1000);
            if (response == null) {
                ++attempt;
                continue;
            }

            if (response.reserved[0] == 1) {
                onDeviceOnline();
            } else {
                this.messageHandler.sendEmptyMessage(12);
            }
            answered = true;
            break;
        }

        try {
            this.bleConnection.removeRequest(requestId);
        } catch (Exception e) {
            // The finally block still runs after this return, so message 11 is sent even when
            // removeRequest fails.
            return;
        } finally {
            if (!answered) {
                // Message 11 means no reply came in any of the three tries.
                this.messageHandler.sendEmptyMessage(11);
            }
        }
    }

    /**
     * The car is online (its PIN passed, or it needs none): message 6 shows it connected and asks
     * a series 6 car for its battery limits, and the status poll starts, so the drive state, motor
     * type and battery reach the buttons and the notification.
     */
    void onDeviceOnline() {
        deviceOnline = true;
        this.messageHandler.sendEmptyMessage(6);
        // The heartbeat starts only after message 6 has been queued.
        this.bleConnection.startHeartbeat();
    }

    public void onEventMainThread(SCVBatteryLimitEvent event) {
        // Limits for other cars are ignored; the name of the car is the matching key.
        if (event.getSn() != null) {
            if (event.getSn().equals(this.carData.getName())) {
                this.batteryLimit1 = event.getLimit1();
                this.batteryLimit2 = event.getLimit2();
                this.batteryLimit3 = event.getLimit3();
                this.batteryLimit4 = event.getLimit4();
                this.batteryLimit5 = event.getLimit5();
                this.batteryLimit6 = event.getLimit6();
            }
        }

    }

    public void onEventMainThread(SCVConnectEvent event) {
        switch (event.getType()) {
            case 0:
                // Type 0 only drops the link; type 1 drops it and then reloads the current car.
                this.disconnect();
                break;
            case 1:
                this.disconnect();
                this.carList = MyApplication.getInstance().getCarList();
                if (this.carList != null) {
                    // An empty list leaves no current car: carData becomes null and message 0 is
                    // sent, as in onCreate.
                    if (this.carList.size() == 0) {
                        this.carData = null;
                        this.messageHandler.sendEmptyMessage(0);
                        this.scanActive = false;
                        deviceOnline = false;
                        break;
                    }

                    // After a switch, the car comes from getCurrentCar rather than list entry 0 as
                    // in onCreate.
                    this.carData = MyApplication.getInstance().getCurrentCar();
                    this.modelCode = this.carData.getBrand();
                    this.carData.getColor();
                    notifier.setState(this.modelCode);
                    this.notifier.refresh();
                    this.scanActive = false;
                    deviceOnline = false;
                }
                break;
            case 3:
                // Types 3 and 5 both set connect state 2 whenever the event carries a name, but
                // change deviceOnline only when the name is the current car's.
                if (event.getSn() != null) {
                    if (event.getSn().equals(this.carData.getName())) {
                        deviceOnline = true;
                    }

                    this.notifier.setConnectState(2);
                    this.notifier.refresh();
                }
                break;
            case 5:
                if (event.getSn() != null) {
                    if (event.getSn().equals(this.carData.getName())) {
                        deviceOnline = false;
                    }

                    this.notifier.setConnectState(2);
                    this.notifier.refresh();
                }
                break;
            default:
                break;
        }

    }

    /**
     * start scan thread
     */
    synchronized private void startBleThread() {
        // A finished thread cannot be started again, so a new ScanThread is made whenever the old
        // one is gone or has stopped.
        if (this.scanThread == null || !this.scanThread.isAlive()) {
            this.scanThread = new ScanThread(this);
        }

        this.scanThread.start();
    }

    synchronized void processStatusPacket(byte[] data) {
        // The raw reading at offset 24 of the packet is mapped to a level from 0 to 1 by a table
        // chosen by model group.
        double voltage = AppConfig.readInt(24, data);
        double level;
        // Series 1 and model 30 use one straight line: 7850 gives (7850-6850)/1500 = 0.667, so 67
        // percent.
        if (!AppConfig.isSeries(this.modelCode, "1") && !this.modelCode.equals("30")) {
            if (!AppConfig.isSeries(this.modelCode, "5") && !this.modelCode.equals("80")) {
                if (AppConfig.isSeries(this.modelCode, "6")) {
                    // Series 6 compares the reading times ten with its six limits, each band being
                    // 20 percent. With limit1 840 and limit2 800, a reading of 82 scales to 820
                    // and gives (820-800)/(840-800)*0.2+0.8 = 0.9.
                    double scaled = voltage * 10.0D;
                    if (this.batteryLimit1 == 0 && this.batteryLimit2 == 0 && this.batteryLimit3 == 0) {
                        level = 0.0D;
                    } else if (scaled > this.batteryLimit1) {
                        level = 1.0D;
                    } else if (scaled > this.batteryLimit2) {
                        level = (scaled - this.batteryLimit2) / ((float) this.batteryLimit1 - this.batteryLimit2) * 0.2D + 0.8D;
                    } else if (scaled > this.batteryLimit3) {
                        level = (scaled - this.batteryLimit3) / ((float) this.batteryLimit2 - this.batteryLimit3) * 0.2D + 0.6D;
                    } else if (scaled > this.batteryLimit4) {
                        level = (scaled - this.batteryLimit4) / ((float) this.batteryLimit3 - this.batteryLimit4) * 0.2D + 0.4D;
                    } else if (scaled > this.batteryLimit5) {
                        level = (scaled - this.batteryLimit5) / ((float) this.batteryLimit4 - this.batteryLimit5) * 0.2D + 0.2D;
                    } else if (scaled > this.batteryLimit6) {
                        level = (scaled - this.batteryLimit6) / ((float) this.batteryLimit5 - this.batteryLimit6) * 0.2D;
                    } else {
                        level = 0.0D;
                    }
                } else if ("30".equals(this.modelCode)) {
                    if (voltage > 8200.0D) {
                        level = 1.0D;
                    } else if (voltage > 8000.0D) {
                        level = (voltage - 8000.0D) / 200.0D * 0.25D + 0.75D;
                    } else if (voltage > 7700.0D) {
                        level = (voltage - 7700.0D) / 300.0D * 0.25D + 0.5D;
                    } else if (voltage > 7250.0D) {
                        level = (voltage - 7250.0D) / 520.0D * 0.25D + 0.25D;
                    } else if (voltage > 7050.0D) {
                        level = (voltage - 7050.0D) / 200.0D * 0.25D;
                    } else {
                        level = 0.0D;
                    }
                } else if (voltage > 8200.0D) {
                    level = 1.0D;
                } else if (voltage > 7780.0D) {
                    level = (voltage - 7780.0D) / 420.0D * 0.2D + 0.8D;
                } else if (voltage > 7480.0D) {
                    level = (voltage - 7480.0D) / 300.0D * 0.2D + 0.6D;
                } else if (voltage > 7180.0D) {
                    level = (voltage - 7180.0D) / 300.0D * 0.2D + 0.4D;
                } else if (voltage > 7030.0D) {
                    level = (voltage - 7030.0D) / 150.0D * 0.2D + 0.2D;
                } else if (voltage > 6800.0D) {
                    level = (voltage - 6800.0D) / 230.0D * 0.2D;
                } else {
                    level = 0.0D;
                }
            } else if (voltage > 8350.0D) {
                level = 1.0D;
            } else if (voltage > 8000.0D) {
                level = (voltage - 8000.0D) / 350.0D * 0.2D + 0.8D;
            } else if (voltage > 7700.0D) {
                level = (voltage - 7700.0D) / 300.0D * 0.2D + 0.6D;
            } else if (voltage > 7400.0D) {
                level = (voltage - 7400.0D) / 300.0D * 0.2D + 0.4D;
            } else if (voltage > 7100.0D) {
                level = (voltage - 7100.0D) / 300.0D * 0.2D + 0.2D;
            } else if (voltage > 5500.0D) {
                level = (voltage - 5500.0D) / 1600.0D * 0.2D;
            } else {
                level = 0.0D;
            }
        } else if (voltage >= 8350.0D) {
            level = 1.0D;
        } else if (voltage <= 6850.0D) {
            level = 0.0D;
        } else {
            level = (voltage - 6850.0D) / 1500.0D;
        }

        // Rounding mode 4 is ROUND_HALF_UP, so a level of 0.625 becomes 63 percent. The same value
        // goes to the notification bar and to the car record.
        int percent = (new BigDecimal(level * 100.0D)).setScale(0, 4).intValue();
        this.notifier.setProgress(percent);
        this.carData.setStatus(percent);
        if (AppConfig.isSeries(this.modelCode, "6")) {
            // Both fields come from the same word at offset 60; only series 6 parses the drive
            // mode differently, while the car state parser is shared.
            this.motorType = AppConfig.parseDriveModeSeries6(AppConfig.readInt(60, data));
            this.driveState = AppConfig.parseCarState(AppConfig.readInt(60, data));
        } else {
            this.motorType = AppConfig.parseDriveMode(AppConfig.readInt(60, data));
            this.driveState = AppConfig.parseCarState(AppConfig.readInt(60, data));
        }

        this.carData.setSettings(this.motorType);
        this.carData.setDeviceInfo(this.driveState);
        // Icon rules follow the same model groups as the battery tables. Series 1 and 30 set both
        // boot and lock, series 5 and 80 set lock only, series 6 sets the L6 lock only for unlock
        // or lock, and the rest set boot only.
        if (!AppConfig.isSeries(this.modelCode, "1") && !this.modelCode.equals("30")) {
            if (!AppConfig.isSeries(this.modelCode, "5") && !this.modelCode.equals("80")) {
                if (AppConfig.isSeries(this.modelCode, "6")) {
                    if (this.motorType != DriveMode.bldc) {
                        DriveMode focMode = DriveMode.foc;
                    }

                    if (this.driveState == CarState.unlock) {
                        this.notifier.setL6LockState(1);
                    } else if (this.driveState == CarState.lock) {
                        this.notifier.setL6LockState(0);
                    }
                } else if ("30".equals(this.modelCode)) {
                    if (this.driveState == CarState.shutdown) {
                        this.notifier.setL6LockState(1);
                    } else if (this.driveState == CarState.lock) {
                        this.notifier.setL6LockState(0);
                    } else {
                        this.notifier.setL6LockState(1);
                    }
                } else if (this.driveState == CarState.shutdown) {
                    this.notifier.setBootState(1);
                } else {
                    this.notifier.setBootState(0);
                    if (this.motorType != DriveMode.rookie && this.motorType != DriveMode.smoothly && this.driveState != CarState.idle && this.driveState != CarState.drive) {
                        CarState carryState = CarState.carry;
                    }
                }
            } else if (this.driveState == CarState.shutdown) {
                this.notifier.setLockState(1);
            } else if (this.driveState == CarState.lock) {
                this.notifier.setLockState(0);
            } else {
                this.notifier.setLockState(1);
            }
        } else if (this.driveState == CarState.shutdown) {
            this.notifier.setBootState(1);
            this.notifier.setLockState(1);
        } else if (this.driveState == CarState.lock) {
            this.notifier.setBootState(0);
            this.notifier.setLockState(0);
        } else {
            this.notifier.setBootState(0);
            this.notifier.setLockState(1);
        }

        // The light icon follows the car record's state and is updated only for series 1 and 5 and
        // models 30 and 80.
        if (AppConfig.isSeries(this.modelCode, "5") || AppConfig.isSeries(this.modelCode, "1") || this.modelCode.equals("80") || this.modelCode.equals("30")) {
            if (this.carData.getState() == 1) {
                this.notifier.setLightState(1);
            } else {
                this.notifier.setLightState(0);
            }
        }

        // All setters above only change the notification's state; this single refresh shows them
        // together.
        this.notifier.refresh();
    }

    /**
     * Whether the given package is the top or base activity of the first running task
     */
    public static boolean isAppForeground(Context context, String packageName) {
        boolean foreground = false;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Up to 200 tasks are asked for, but only the first one the iterator returns is examined.
        List<ActivityManager.RunningTaskInfo> runningTasks = activityManager.getRunningTasks(200);
        if (runningTasks.size() <= 0) {
            return false;
        } else {
            Iterator<ActivityManager.RunningTaskInfo> iterator = runningTasks.iterator();

            if (iterator.hasNext()) {
                ActivityManager.RunningTaskInfo taskInfo = iterator.next();
                // The package counts as in the foreground if it owns either the top or the base
                // activity of that task.
                if (taskInfo.topActivity.getPackageName().equals(packageName) || taskInfo.baseActivity.getPackageName().equals(packageName)) {
                    foreground = true;
                }
            }

            return foreground;
        }
    }

    /**
     * Reads the firmware version of the current car and decides whether a password check is needed.
     */
    void queryVersion() {
        boolean answered = false;
        SocketPacket packet = new SocketPacket();
        packet.type = 8;
        packet.length = 257229076;
        packet.flag = 5;
        packet.compression = AppConstants.UNCOMPRESSED;
        // The request is built field by field; only the first reserved byte is nonzero.
        packet.reserved[0] = 32;
        packet.reserved[1] = 0;
        packet.reserved[2] = 0;
        packet.reserved[3] = 0;
        packet.reserved[4] = 0;
        packet.reserved[5] = 0;
        packet.reserved[6] = 0;
        packet.reserved[7] = 0;
        // Same retry pattern as verifyDevice: three tries of 1000 ms each, and a reply without a
        // body uses up a try like no reply at all.
        int requestId = this.bleConnection.addRequest();
        int attempt = 0;

        while (attempt < 3) {
            SocketPacket response = this.bleConnection.sendAndWait(requestId, packet, 1000);
            if (response == null || response.body == null) {
                ++attempt;
                continue;
            }

            int versionCode = AppConfig.readInt(24, response.body);
            // Splits the code into major, minor and patch: the top byte (signed shift), the next
            // byte, then the low 16 bits. 0x01020003 gives "1.2.3".
            String version = String.format("%d.%d.%d", Integer.valueOf(versionCode >> 24), Integer.valueOf(versionCode >> 16 & 0xff),
                    Integer.valueOf(versionCode & 0xffff));
            this.deviceVersionStore.saveVersion(this.carData.getName(), version);
            // The version is compared as a String, character by character. Firmware at or below
            // the password-free version goes online at once, except for series 0 cars, which
            // always go through the password branches.
            if (version.compareTo(AppConfig.passwordFreeVersion) <= 0 && !AppConfig.isSeries(this.modelCode, "0")) {
                onDeviceOnline();
                answered = true;
            } else if (this.deviceVersionStore.getPassword(this.carData.getName()) == -1) {
                this.scanActive = false;
                this.messageHandler.sendEmptyMessage(8);
                answered = true;
            } else if (this.deviceVersionStore.getPassword(this.carData.getName()) == -2) {
                this.messageHandler.sendEmptyMessage(8);
                answered = true;
            } else {
                // verifyDevice does its own exchange under a new request id while this one is
                // still registered, and it reports its own failure. Setting answered here keeps
                // message 11 from being sent twice.
                this.verifyDevice();
                answered = true;
            }
            break;
        }

        try {
            this.bleConnection.removeRequest(requestId);
        } catch (Exception e) {
            return;
        } finally {
            if (!answered) {
                this.messageHandler.sendEmptyMessage(11);
            }
        }
    }
}

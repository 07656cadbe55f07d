/*
 * Applies the saved language and loads user, game and unit settings. It starts the notification
 * and main services and drives the Bluetooth search, password and connect flow through the shared
 * BleManager. Scanning starts and stops through showProgress, which does nothing while a device is
 * connected; the lifecycle methods here and the dialog listeners call it. Helper Runnable and
 * listener classes receive this activity and read or write its package-private fields, with static
 * methods taking the activity as their entry points. Background results return as numbered
 * messages to mainHandler, and bleHandle is taken in onCreate and released in onDestroy.
 */
package com.dormelin.fragment;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.dormelin.JavaBean.UserData;
import com.dormelin.eventbus.UpdateMessage;
import com.dormelin.JavaBean.solowheel.DeviceData;
import com.dormelin.MyCars.CarData;
import com.dormelin.ble.Notification.NotificationService;
import com.dormelin.MyInformation.frame.SocketPacket;
import com.dormelin.Share.BackStageShare.ShareService;
import com.dormelin.bluetooth.BleManager;
import com.dormelin.ble.R;
import com.dormelin.module.SOLOWHEEL.CarFragment;
import com.dormelin.module.SOLOWHEEL.MoreFragment;
import com.dormelin.module.SOLOWHEEL.StartRecordFragment;
import com.dormelin.module.SOLOWHEEL.dialog.SearchDeviceDialog;
import com.dormelin.module.SOLOWHEEL.device.DisplayUnits;
import com.dormelin.util.AppConfig;
import com.dormelin.util.ApiUrls;
import com.dormelin.util.AppPreferences;
import com.dormelin.util.AppUpdateDialog;
import com.dormelin.util.BaseMainActivity;
import com.dormelin.util.CanConfig;
import com.dormelin.util.GamePreferences;
import com.dormelin.util.Language;
import com.dormelin.util.MyApplication;
import com.dormelin.util.PasswordInputDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.jokar.permissiondispatcher.annotation.OnPermissionDenied;
import org.jokar.permissiondispatcher.annotation.RuntimePermissions;

import de.greenrobot.event.EventBus;

/**
 * L8 主窗体。
 *
 */
@SuppressWarnings("deprecation")
@RuntimePermissions
public class MainActivity extends BaseMainActivity implements View.OnClickListener {

    /* 匹配框 */
    public SearchDeviceDialog searchDialog;
    public BluetoothDevice connectedDevice;

    /**
     * Limits the attempts in queryDeviceInfo; with 10 attempts of 2000 ms each, a silent device
     * costs about 20 s before message 6.
     */
    int retryCount = 10;

    /* 扫描到的设备 */
    ArrayList<DeviceData> scannedDevices = new ArrayList<DeviceData>();
    /**
     * Read when the activity is constructed; onCreate makes its first car current when the list is
     * non-empty.
     */
    private ArrayList<CarData> carList = MyApplication.getInstance().getCarList();
    /**
     * Set by the first back press; a second press while it is still true exits the app.
     */
    boolean exitPending;
    PasswordInputDialog passwordDialog;
    /* 蓝牙相关对象 */
    BluetoothAdapter bluetoothAdapter;
    BleManager bleManager;
    byte[] passwordBytes;
    /** The serial-number bytes of the last device-info reply (MainHandler message 1). */
    byte[] lastData;

    /* 可切换窗体集合 */
    public List<Fragment> fragments;
    /* 具体的可切换窗体 */
    public MoreFragment moreFragment;
    public StartRecordFragment recordFragment;
    public CarFragment carFragment;
    /* 切换按钮组 */
    RadioGroup tabGroup;
    /**
     * Request slot from BleManager.addRequest(), passed to sendAndReceive. onDestroy releases it
     * with removeRequest(), so a main window started after this one keeps its own.
     */
    int bleHandle;
    /**
     * Receives the delayed message 0 that onKeyDown sends on the first back press.
     */
    private Handler exitHandler = new ResetFlagHandler(this);
    /**
     * Bound in onCreate; serviceBound decides whether onDestroy unbinds it.
     */
    private ServiceConnection serviceConnection = new BackStageServiceConnection(this);
    /**
     * Registered for the "shareService" action in onCreate and unregistered in onDestroy.
     */
    private android.content.BroadcastReceiver shareReceiver = new ShareServiceReceiver(this);
    boolean serviceBound = false;

    public RelativeLayout mainLayout;
    RadioButton soloWheelRadio;
    RadioButton routeRadio;

    // UI标识
    public boolean loading;

    public RelativeLayout progressLayout;

    public LinearLayout mailGroup;
    public View dividerView;
    /**
     * Screen width in pixels, used as the password dialog's width.
     */
    int dialogWidth;
    /**
     * True while the password or reset flow connects; clearPairing and onDestroy set it back to
     * false.
     */
    public boolean pairing = false;
    ShareService shareService;
    CarData currentCar = new CarData();
    /**
     * Set true when the password dialog shows, and false through clearDialogVisible.
     */
    boolean dialogVisible = true;
    RelativeLayout startPageLayout;
    /** A newer version's address and notes (LoadActivity's extras or its UpdateMessage); message 2 offers it. */
    String checkUpdateUrl;
    String description;
    AppUpdateDialog updateDialog;

    public MainActivity() {
        UserData user = AppConfig.userData;
    }

    /**
     * Sets the flag and returns true, the value it just stored.
     */
    static boolean markServiceBound(MainActivity activity) {
        activity.serviceBound = true;
        return true;
    }

    static boolean clearDialogVisible(MainActivity activity) {
        activity.dialogVisible = false;
        return false;
    }

    /**
     * 显示密码输入框并挂载按钮事件。
     */
    static void showPasswordDialog(MainActivity activity) {
        // show() runs first so the dialog's window exists before it is sized to screen width and
        // wrap-content height (-2).
        activity.passwordDialog.show();
        activity.dialogVisible = true;
        activity.passwordDialog.getWindow().setLayout(activity.dialogWidth, -2);
        // 数字密码输入
        activity.passwordDialog.passwordInput.setInputType(18);
        // Caps the entry at six characters, which PasswordConfirmClickListener later parses as an
        // int.
        activity.passwordDialog.passwordInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        // Cleared on every show so a previous entry is not offered again.
        activity.passwordDialog.passwordInput.setText("");
        // Fresh listeners are attached on every show, each holding this activity.
        activity.passwordDialog.confirmView.setOnClickListener(new PasswordConfirmClickListener(activity));
        activity.passwordDialog.cancelView.setOnClickListener(new PasswordCancelClickListener(activity));
        activity.passwordDialog.resetPasswordView.setOnClickListener(new ResetPasswordClickListener(activity));
    }

    static void startConnectionPolling(MainActivity activity) {
        new PollConnectionTask(activity).execute();
    }

    /**
     * 发送查询报文，最多重试 retryCount 次；收到回复发消息 1，否则发消息 6。
     */
    static void queryDeviceInfo(MainActivity activity) {
        boolean received = false;
        // One request object is built and sent unchanged on every attempt.
        SocketPacket request = new SocketPacket();
        request.type = 8;
        request.length = 257229076;
        request.flag = 5;
        request.compression = CanConfig.frameFormat;
        request.reserved[0] = 33;
        request.reserved[1] = 0;
        request.reserved[2] = 0;
        request.reserved[3] = 2;
        request.reserved[4] = 0;
        request.reserved[5] = 0;
        request.reserved[6] = 0;
        request.reserved[7] = 0;
        // Stops at the first non-null reply: if a device answers on the third try, three calls are
        // made and message 1 carries that third reply.
        for (int i = 0; i < activity.retryCount; i++) {
            SocketPacket reply = activity.bleManager.sendAndWait(activity.bleHandle, request, 2000);
            if (reply != null) {
                activity.mainHandler.obtainMessage(1, reply).sendToTarget();
                received = true;
                break;
            }
        }
        if (!received) {
            activity.mainHandler.sendEmptyMessage(6);
        }
    }

    /**
     * pairing is set before connecting. The reset work runs on its own thread, and
     * ActivityUpdateRunnable fires 20000 ms later on a Handler bound to the calling thread, which
     * must have a Looper.
     */
    static void startPasswordReset(MainActivity activity) {
        activity.pairing = true;
        activity.bleManager.connect(activity.connectedDevice);
        new Thread(new ConnectionCheckRunnable(activity)).start();
        new Handler().postDelayed(new ActivityUpdateRunnable(activity), 20000L);
    }

    static void stopScanning(MainActivity activity) {
        // Uses the same StopScanRunnable as showProgress(false), but skips its connected check and
        // leaves the progress layout alone.
        new Thread(new StopScanRunnable(activity)).start();
    }

    static boolean clearPairing(MainActivity activity) {
        activity.pairing = false;
        return false;
    }

    /**
     * 检查蓝牙服务状态，异常时断开并提示。
     */
    static void checkBluetoothServices(MainActivity activity) {
        // Checks in a fixed order and reports only the first failure: characteristics missing,
        // then discovery failed, then not connected. Each failure disconnects and closes before
        // its toast; when all three pass, nothing happens.
        if (!activity.bleManager.isCharacteristicsFound()) {
            activity.bleManager.disconnect();
            activity.bleManager.close();
            Toast.makeText(activity, R.string.bluetooth_receive_service_fail, Toast.LENGTH_LONG).show();
        } else if (!activity.bleManager.isDiscoverySucceeded()) {
            activity.bleManager.disconnect();
            activity.bleManager.close();
            Toast.makeText(activity, R.string.bluetooth_receive_service_error, Toast.LENGTH_LONG).show();
        } else if (!activity.bleManager.isConnected()) {
            activity.bleManager.disconnect();
            activity.bleManager.close();
            Toast.makeText(activity, R.string.bluetooth_connect_fail, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 启动页淡出。
     */
    static void fadeOutStartPage(MainActivity activity) {
        // Fades from opaque to transparent over one second; setFillAfter keeps the end state, and
        // HideViewAnimationListener receives the animation callbacks.
        AlphaAnimation animation = new AlphaAnimation(1.0F, 0.0F);
        animation.setDuration(1000L);
        animation.setFillAfter(true);
        animation.setAnimationListener(new HideViewAnimationListener(activity));
        // startPageLayout is assigned only by InitViewsRunnable, so calling this before that run
        // throws NullPointerException.
        activity.startPageLayout.startAnimation(animation);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The saved language must be loaded before AppConfig.language is read below.
        new AppPreferences(this).loadLanguage();
        //设置语言
        int index = AppConfig.language;
        Configuration config = getResources().getConfiguration();
        if (index == 0 || index == Language.SYSTEM) {
            if (index == Language.SYSTEM) {
                config.locale = Locale.getDefault();
            }
        } else if (index == Language.SIMPLIFIED_CHINESE) {
            config.locale = Locale.SIMPLIFIED_CHINESE;
        } else if (index == Language.TRADITIONAL_CHINESE) {
            config.locale = Locale.TRADITIONAL_CHINESE;
        } else if (index == Language.ENGLISH) {
            config.locale = Locale.ENGLISH;
        } else if (index == Language.KOREAN) {
            config.locale = Locale.KOREA;
        } else if (index == Language.RUSSIAN) {
            config.locale = new Locale("ru", "RU");
        } else if (index == Language.JAPANESE) {
            config.locale = new Locale("ja", "JP");
        }
        // Applied before any string is read, so resources such as url_server below already follow
        // the chosen language.
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        // isSimplifiedChinese becomes true for SIMPLIFIED_CHINESE and, under SYSTEM, only for a zh
        // default with country cn; a zh-TW default gives false, and index 0 leaves the flag as it
        // was.
        if (index == 0 || index == Language.SYSTEM) {
            if (index == Language.SYSTEM) {
                Locale locale = Locale.getDefault();
                String language = locale.getLanguage();
                // Lowercased so the comparisons with cn, tw, br and pt match whatever case the
                // locale reports.
                String country = locale.getCountry().toLowerCase();
                if ("zh".equals(language)) {
                    if ("cn".equals(country)) {
                        language = "zh-CN";
                    } else if ("tw".equals(country)) {
                        language = "zh-TW";
                    }
                } else if ("pt".equals(language)) {
                    if ("br".equals(country)) {
                        language = "pt-BR";
                    } else if ("pt".equals(country)) {
                        language = "pt-PT";
                    }
                }
                // The pt branches only rename the language, which then fails this test.
                if (language != null && language.trim().equals("zh-CN")) {
                    AppConfig.isSimplifiedChinese = true;
                } else {
                    AppConfig.isSimplifiedChinese = false;
                }
            }
        } else if (Language.SIMPLIFIED_CHINESE == index) {
            AppConfig.isSimplifiedChinese = true;
        } else {
            AppConfig.isSimplifiedChinese = false;
        }
        // 初始化服务器地址
        ApiUrls.serverUrl = ApiUrls.urlPrefix + getResources().getString(R.string.url_server);
        ApiUrls.init();
        // loadUser runs before the game data and unit lookups that are keyed by
        // AppConfig.userName.
        new AppPreferences(this).loadUser();
        new GamePreferences(this, AppConfig.userName).loadUserData();
        //计量单位
        DisplayUnits.unitIndex = new AppPreferences(this, AppConfig.userName).getMetricUnit();
        // unitLabels holds two entries per unit index; for example, index 1 reads entries 2 and 3.
        DisplayUnits.distanceLabel = DisplayUnits.unitLabels[DisplayUnits.unitIndex * 2];
        DisplayUnits.speedLabel = DisplayUnits.unitLabels[DisplayUnits.unitIndex * 2 + 1];
        // unitFactors holds one entry per unit and is indexed directly by unitIndex.
        DisplayUnits.unitFactor = DisplayUnits.unitFactors[DisplayUnits.unitIndex];
        LocationPermissionHelper.requestLocationPermission(this);
        AppConfig.mainCreated = true;
        // A signed-in user is on the chat socket from the start, so a note reaches them with no chat open.
        if (!AppConfig.isGuest) MyApplication.getInstance().connectSocket();
        // A null or empty list leaves the current car unchanged.
        if (carList != null && carList.size() != 0) {
            MyApplication.getInstance().setCurrentCar(carList.get(0));
        }
        carFragment = new CarFragment();
        progressLayout = (RelativeLayout) findViewById(R.id.progressLayout);
        bleManager = BleManager.getInstance();
        // onStart and onActivityResult check this adapter with isEnabled.
        bluetoothAdapter = bleManager.initBluetooth(this);
        bleHandle = BleManager.getInstance().addRequest();
        startService(new Intent(this, NotificationService.class));
        startService(new Intent(this, MainService.class));
        dialogWidth = getWindowManager().getDefaultDisplay().getWidth();
        passwordDialog = new PasswordInputDialog(this);
        // Assigned before showProgress(true) below starts a scan thread.
        leScanCallback = new LeScanResultCallback(this);
        // Does nothing if BleManager already reports a connection.
        showProgress(true);
        // On dismiss, DismissResetListener's activity field is what DelayedFlagReset later uses to
        // clear loading.
        searchDialog = new DeviceSelectDialog(this, this);
        searchDialog.setOnDismissListener(new DismissResetListener(this));
        // The view fields such as tabGroup and startPageLayout stay null until InitViewsRunnable
        // runs on the UI thread, at least 50 ms later.
        new Thread(new DelayedUiRunnable(this)).start();
        // Enables onEventMainThread; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        // The share composer's queue: the upload service, and its "shareService" broadcasts.
        bindService(new Intent(this, ShareService.class), serviceConnection, BIND_AUTO_CREATE);
        registerReceiver(shareReceiver, new android.content.IntentFilter("shareService"));
        // The launch intent's extras go through the same null-url check as a posted UpdateMessage,
        // so without an update address nothing is shown.
        onEventMainThread(new UpdateMessage(getIntent().getStringExtra("checkUpdateUrl"), getIntent().getStringExtra("description")));
    }

    /** A newer version found by the load screen's check: message 2 shows the update dialog. */
    public void onEventMainThread(UpdateMessage message) {
        if (message.url != null) {
            checkUpdateUrl = message.url;
            description = message.description;
            mainHandler.sendEmptyMessage(2);
        }
    }

    /**
     * 显示或隐藏进度，并开始或停止搜索。
     *
     * @param show 是否显示
     */
    public final void showProgress(boolean show) {
        // With a device connected, nothing happens: no scan starts or stops, and the progress
        // layout keeps its state.
        if (!bleManager.isConnected()) {
            if (show) {
                // 开始搜索
                new Thread(new StartScanRunnable(this)).start();
                // The car fragment's progress layout may be null, so it is checked before use; the
                // scan itself runs on a new thread, so this returns at once.
                if (carFragment.mProgressLayout != null
                        && carFragment.mProgressLayout.getVisibility() != View.VISIBLE) {
                    carFragment.mProgressLayout.setVisibility(View.VISIBLE);
                }
            } else {
                // 停止搜索
                new Thread(new StopScanRunnable(this)).start();
                if (carFragment.mProgressLayout != null) {
                    carFragment.mProgressLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    BluetoothAdapter.LeScanCallback leScanCallback;

    @Override
    protected void onStart() {
        super.onStart();
        // Without Bluetooth support nothing is prompted or scanned. If Bluetooth is off, the
        // system prompt opens with request code 1, and onActivityResult scans once the adapter is
        // on.
        if (AppConfig.bluetoothSupported) {
            if (!bluetoothAdapter.isEnabled()) {
                // 提示打开蓝牙
                Intent enableBtIntent = new Intent(
                        BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableBtIntent, 1);
            } else {
                showProgress(true);
            }
        }
        "".equals(AppConfig.userName);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LocationPermissionHelper.handlePermissionResult(this, requestCode, grantResults);
    }

    @OnPermissionDenied({
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION})
    final void onLocationPermissionDenied() {
        Toast.makeText(MainActivity.this, getString(R.string.permission_location_deny), Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        "".equals(AppConfig.userName);
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    protected void onResume() {
        super.onResume();
        showProgress(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (AppConfig.bluetoothSupported) {
            // Stops the search while the window is paused; onResume starts it again.
            showProgress(false);
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = true;
        // Back is handled in priority order. First it hides any visible progress layout, then it
        // moves the car fragment's pager from page 1 to page 0, and otherwise it needs two presses
        // within 2000 ms to exit.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (progressLayout.getVisibility() == View.VISIBLE
                    || (carFragment.mProgressLayout != null
                    && carFragment.mProgressLayout.getVisibility() == View.VISIBLE)) {
                progressLayout.setVisibility(View.GONE);
                if (carFragment.mProgressLayout != null) {
                    carFragment.mProgressLayout.setVisibility(View.GONE);
                }
            } else {
                // 退回第一页
                if (carFragment.mViewPaper != null && carFragment.mViewPaper.getCurrentItem() == 1) {
                    carFragment.mViewPaper.setCurrentItem(0);
                    // The pager step returns true; the other back paths fall through to return
                    // false.
                    return flag;
                } else if (!exitPending) {
                    exitPending = true;
                    Toast.makeText(MainActivity.this.getApplicationContext(),
                            getString(R.string.src_quitapp),
                            Toast.LENGTH_SHORT).show();
                    // ResetFlagHandler receives message 0 after 2000 ms; until then exitPending
                    // stays true.
                    exitHandler.sendEmptyMessageDelayed(0, 2000);
                } else {
                    // The exit path stops MainService, brings up the home screen, and then ends
                    // the process with System.exit(0).
                    stopService(new Intent(MainActivity.this,
                            MainService.class));
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_HOME);
                    startActivity(intent);
                    System.exit(0);
                }
            }
            flag = false;
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1 is the enable-Bluetooth prompt from onStart; the search starts only if the user
        // turned Bluetooth on.
        if (requestCode == 1) {
            if (bluetoothAdapter.isEnabled()) {
                showProgress(true);
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * Receives message 1 with a device reply, 2 to offer an update and 6 when no reply came.
     */
    Handler mainHandler = new MainHandler(this);

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes onCreate's registrations: the event bus, the share receiver and, if bound, the
        // share service.
        EventBus.getDefault().unregister(this);
        unregisterReceiver(shareReceiver);
        if (serviceBound) {
            unbindService(serviceConnection);
            serviceBound = false;
        }
        // Frees bleHandle. The link stays for the main window that replaces this one; a sign-out
        // ends it (MyApplication.clearSession).
        BleManager.getInstance().removeRequest(bleHandle);
        // Clears pairing and the global current device only when Bluetooth is supported.
        if (AppConfig.bluetoothSupported) {
            pairing = false;
            AppConfig.currentDevice = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.radio_solewheel:
                // Only the solo-wheel button is handled, and it starts the search when no device
                // is connected; other ids are ignored.
                if (carFragment != null && !bleManager.isConnected()) {
                    showProgress(true);
                }
                break;
            default:
                break;
        }
    }

}

/*
 * Runs the car screen: a two-page pager (a speed page, then a function page picked by car type)
 * together with the Bluetooth flow for the current car. onStart registers this fragment as
 * BleManager's state and response listener. Service discovery starts a device-info query, and
 * onResponse decodes the reply into currentCar. On the first version ever stored for that car, it
 * either starts the heartbeat and the location client or drives the password steps through the
 * handler; later links check the firmware once instead. UI work goes through CarFragmentHandler,
 * which onDestroyView nulls, so every callback checks it first. The three receivers registered in
 * initData are unregistered in onDestroyView.
 */
package com.dormelin.module.SOLOWHEEL;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.dormelin.HttpConnect.Api.CarDataApiManager;
import com.dormelin.JavaBean.Car.Firmware;
import com.dormelin.JavaBean.CarFunction.GPSData;
import com.dormelin.MyCars.CarData;
import com.dormelin.MyCars.CarManagerActivity;
import com.dormelin.MyCars.Map.GpsCoordinateConverter;
import com.dormelin.MyInformation.frame.SocketPacket;
import com.dormelin.ble.R;
import com.dormelin.bluetooth.BleManager;
import com.dormelin.bluetooth.BleResponseListener;
import com.dormelin.bluetooth.BleStateListener;
import com.dormelin.bluetooth.CarDataCodec;
import com.dormelin.fragment.MainActivity;
import com.dormelin.module.Cars.CarFunctionFragment;
import com.dormelin.module.Cars.CarFunctionFragmentOld;
import com.dormelin.module.Cars.CarSettingFragment;
import com.dormelin.module.Cars.CarSpeedFragment;
import com.dormelin.module.SOLOWHEEL.view.NoScrollViewPager;
import com.dormelin.module.base.BaseFragment;
import com.dormelin.util.AppConfig;
import com.dormelin.util.DensityUtil;
import com.dormelin.util.GamePreferences;
import com.dormelin.util.MyApplication;
import com.dormelin.util.PasswordInputDialog;
import com.dormelin.util.YesNoDialog;

import java.util.ArrayList;

public class CarFragment extends BaseFragment implements BleStateListener, BleResponseListener {
    static final String TAG = CarFragment.class.getSimpleName();

    // 蓝牙指令类型
    private static final int QUERY_DEVICE_INFO = 257229076;
    /**
     * These codes are compared with a reply's length field in onResponse and with the type passed
     * to onError, so one set of values routes both replies and failures.
     */
    private static final int DEFENCE_RESPONSE = 257229574;
    private static final int AUTHORITY_RESPONSE = 257229575;

    // Handler消息
    private static final int MSG_BLUETOOTH_REFRESH = 5;
    /**
     * Message codes that CarFragmentHandler receives. The lifecycle and BLE callbacks post these
     * instead of touching the views directly.
     */
    private static final int MSG_BLUETOOTH_QUERY = 6;
    private static final int MSG_BLUETOOTH_DEFENCE = 8;
    private static final int MSG_BLUETOOTH_AUTHORITY = 9;
    private static final int MSG_BLUETOOTH_UNLOCK = 10;
    private static final int MSG_BLUETOOTH_PWD_FAILED = 11;
    private static final int MSG_BLUETOOTH_UNLOCK_SUCCESSED = 12;
    private static final int MSG_BLUETOOTH_UNLOCK_FAILED = 13;
    private static final int MSG_UI_BLUETOOTH_DISCONNECTED = 14;
    private static final int MSG_BLE_LOCATION = 16;

    @BindView(R.id.progressLayout)
    public RelativeLayout mProgressLayout;
    @BindView(R.id.iv_start)
    ImageView mStartIv;
    @BindView(R.id.view_paper)
    public NoScrollViewPager mViewPaper;
    public ArrayList<Fragment> fragments;
    public CarSpeedFragment speedFragment;
    public CarFunctionFragment functionFragment;

    private CarPagerAdapter pagerAdapter;
    /**
     * The initialisers read MyApplication when the fragment is built. onStart and initData read it
     * again, so a car chosen later is picked up.
     */
    private ArrayList<CarData> carList = MyApplication.getInstance().getCarList();
    CarData currentCar = MyApplication.getInstance().getCurrentCar();
    CarFragmentHandler handler;
    LocationClient locationClient;
    CarDataApiManager apiManager;
    GpsCoordinateConverter mapHelper;
    GamePreferences carStore;
    YesNoDialog firmwareDialog;
    PasswordInputDialog passwordDialog;
    ArrayList<GPSData> gpsData;
    boolean speedReady = false;
    BleManager bleManager;
    /**
     * Set on each service discovery and cleared by the next device-info reply for a car that
     * already has a stored version, so the firmware check runs at most once per link.
     */
    boolean firmwarePending = false;
    MainActivity mainActivity;
    private LocationClientOption.LocationMode locationMode = LocationClientOption.LocationMode.Hight_Accuracy;
    private String coordType = "bd09ll";

    /**
     * Created along with the fragment but registered only in initData. Each registration is paired
     * with an unregister in onDestroyView.
     */
    private BroadcastReceiver bluetoothReceiver = new BluetoothStateReceiver(this);

    private BroadcastReceiver stateReceiver = new CarStatusReceiver(this);

    private BroadcastReceiver locationReceiver = new GpsReceiver(this);

    // 蓝牙接收服务未启动或异常时提示
    void showReceiveServiceError() {
        // Discovery is checked first, so when both steps failed only the service-fail message
        // appears. When both succeeded, nothing is shown.
        if (!bleManager.isDiscoverySucceeded()) {
            Toast.makeText(getActivity(), R.string.bluetooth_receive_service_fail, Toast.LENGTH_LONG).show();
        } else if (!bleManager.isCharacteristicsFound()) {
            Toast.makeText(getActivity(), R.string.bluetooth_receive_service_error, Toast.LENGTH_LONG).show();
        }
    }

    void showMainProgress() {
        mainActivity.showProgress(true);
    }

    /**
     * Handler message 8: asks for the car's password. PasswordPromptListener stores what is
     * entered under this car and sends it (message 9), sends a reset (10), or drops the link.
     */
    void promptPassword() {
        passwordDialog.show();
        // A six-digit number, as MainActivity's password dialog takes it.
        passwordDialog.passwordInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        passwordDialog.passwordInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        // Clears any entry left over from an earlier prompt.
        passwordDialog.passwordInput.setText("");
        // One listener instance serves all three buttons.
        PasswordPromptListener listener = new PasswordPromptListener(this);
        passwordDialog.confirmView.setOnClickListener(listener);
        passwordDialog.cancelView.setOnClickListener(listener);
        passwordDialog.resetPasswordView.setOnClickListener(listener);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start and replaces whichever page registered as listener last.
        bleManager = BleManager.getInstance();
        bleManager.setStateListener(this);
        bleManager.setResponseListener(this);
        AppConfig.carPageVisible = true;
        carList = MyApplication.getInstance().getCarList();
        currentCar = MyApplication.getInstance().getCurrentCar();
        // Nothing below runs when no car has been chosen.
        if (com.dormelin.util.CommonUtils.checkCarChosen(getActivity(), currentCar)) {
            // Warns when the car's serial number is not a valid Bluetooth address. The warning is
            // skipped while the car list is empty.
            if (carList.size() != 0 && !bleManager.isValidAddress(currentCar.getSerialNumber())) {
                Toast.makeText(getActivity(), R.string.bluetooth_address, Toast.LENGTH_LONG).show();
            }
            if (bleManager.isBluetoothSupported()) {
                // With no link and no connection attempt, the disconnected state is shown only
                // while scanning is enabled.
                if (!bleManager.isConnecting() && !bleManager.isConnected()) {
                    if (bleManager.isScanEnabled()) {
                        handler.sendEmptyMessage(MSG_UI_BLUETOOTH_DISCONNECTED);
                    }
                } else if (bleManager.isConnected() && TextUtils.isEmpty(currentCar.getNote())) {
                    // A car made current on a live link (the add-car screen keeps it) has its
                    // device info read (onResponse) as on a new link.
                    handler.sendEmptyMessage(MSG_BLE_LOCATION);
                }
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected final void bindViews(View view) {
        // The content layout is added before binding so that ButterKnife can find its views. Both
        // dialogs are built once here and reused by promptPassword and onHttpResponse.
        addContentLayout(R.layout.fragment_car);
        ButterKnife.bind(this, view);
        passwordDialog = new PasswordInputDialog(getActivity());
        firmwareDialog = new YesNoDialog(getActivity());
        mStartIv.setOnClickListener(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The pager's visibility hint and the hide/show callback write the same global flag, so
        // whichever fires last decides its value.
        if (isVisibleToUser) {
            AppConfig.carPageVisible = true;
        } else {
            AppConfig.carPageVisible = false;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            AppConfig.carPageVisible = false;
        } else {
            AppConfig.carPageVisible = true;
        }
    }

    @Override
    protected final void initData(FragmentActivity activity) {
        // A fresh handler is made only when the old one was nulled in onDestroyView, so a
        // recreated view gets a new handler.
        if (handler == null) {
            handler = new CarFragmentHandler(this);
        }
        // Per-user preferences that hold each car's stored version and password state, keyed by
        // car name.
        carStore = new GamePreferences(getActivity(), AppConfig.userName);
        apiManager = new CarDataApiManager();
        carList = MyApplication.getInstance().getCarList();
        currentCar = MyApplication.getInstance().getCurrentCar();
        fragments = new ArrayList<>();
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        speedFragment = new CarSpeedFragment();

        functionFragment = new CarFunctionFragment();
        fragments.add(speedFragment);
        // Page 1 is chosen from the brand as it is when initData runs.
        fragments.add(functionPage(currentCar.getBrand()));
        FragmentManager fm = getChildFragmentManager();
        pagerAdapter = new CarPagerAdapter(this, fm);//初始化 带滑动的
        mViewPaper.setAdapter(pagerAdapter);
        speedFragment.initialize(inflater, getActivity());
        // functionFragment is set up even when functionPage returned a different fragment for page
        // 1.
        functionFragment.setupViews(inflater,getActivity());
        mViewPaper.setOnPageChangeListener(new CarPagerChangeListener(this));
        // 注册蓝牙状态更改广播
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED); // 蓝牙状态更改
        getActivity().registerReceiver(bluetoothReceiver, filter);
        IntentFilter filter1 = new IntentFilter();
        filter1.addAction(AppConfig.ACTION_FAST_INFORMATION);
        getActivity().registerReceiver(stateReceiver, filter1);
        locationClient = MyApplication.getInstance().locationClient;
        mapHelper = new GpsCoordinateConverter();
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(locationMode);
        option.setCoorType(coordType);
        // In the Baidu location API the scan span is in milliseconds, so this asks for a fix every
        // 10 s.
        option.setScanSpan(10000);
        option.setIsNeedAddress(false);
        // The options go onto the application-wide client, so every other user of that client gets
        // them too.
        locationClient.setLocOption(option);
        IntentFilter filter2 = new IntentFilter();
        filter2.addAction(AppConfig.ACTION_GPS_DATA);
        getActivity().registerReceiver(locationReceiver, filter2);
    }

    /**
     * Page 1 for the current car's type: the V types (V3 "1x", V5 "5x", V8 "8x", V0 "30") have the
     * old function page, the L8, L8F and P1 (62, 64, 70) and a car not known yet the function
     * page, the other types the per-model settings.
     */
    private Fragment functionPage(String brand) {
        if (AppConfig.isSeries(brand, "1") || AppConfig.isSeries(brand, "5") || AppConfig.isSeries(brand, "8") || "30".equals(brand)) {
            return new CarFunctionFragmentOld();
        } else if ("".equals(brand) || "62".equals(brand) || "64".equals(brand) || "70".equals(brand)) {
            // Returns the instance created in initData, so the setupViews call there prepares the
            // page that is actually shown.
            return functionFragment;
        }
        return new CarSettingFragment();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Each receiver must already be registered by initData, because unregisterReceiver throws
        // IllegalArgumentException otherwise.
        getActivity().unregisterReceiver(bluetoothReceiver);
        getActivity().unregisterReceiver(stateReceiver);
        // The location client, like the link, outlives the window; a sign-out stops it
        // (MyApplication.clearSession).
        getActivity().unregisterReceiver(locationReceiver);
        // Pending messages are dropped before the handler is nulled. Later BLE callbacks then
        // return early at their handler checks.
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // bleManager is assigned in onStart, which always runs before onResume.
        if (!bleManager.isConnected()) {
            ((MainActivity) getActivity()).showProgress(true);
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            // The start icon opens the car manager screen.
            case R.id.iv_start:
                Intent intent = new Intent(getActivity(), CarManagerActivity.class);
                getActivity().startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public final void onServicesDiscovered() {
        // Service discovery ends the connecting phase and starts the device info query, unless
        // MainActivity is sending the PIN the user typed for this link (it hands the accepted
        // reply to onResponse). Each link checks the firmware and uploads the ride statistics once.
        AppConfig.bleConnecting = false;
        // Marks the firmware check as due for this link.
        firmwarePending = true;
        speedReady = true;
        // A null handler means the view is gone, so no query is sent.
        if (!mainActivity.pairing && handler != null) {
            handler.sendEmptyMessage(MSG_BLUETOOTH_QUERY);
        }
    }

    @Override
    public final void onDisconnected() {
        AppConfig.bleConnecting = false;
        // 蓝牙断开后停止定位
        if (locationClient.isStarted()) {
            locationClient.stop();
        }
        currentCar.resetTrip();
        if (handler == null) {
            return; // this page's view is gone; the link keeps it only until a new page registers
        }
        // 断开连接时，默认显示未连接状态
        handler.sendEmptyMessage(MSG_UI_BLUETOOTH_DISCONNECTED);
        if (bleManager.isBluetoothSupported()) {
            // Retries after 500 ms only when nothing is connecting or connected, the user did not
            // disconnect, and scanning is enabled.
            if (!bleManager.isConnecting() && !bleManager.isConnected() && !bleManager.isDisconnectedByUser()) {
                if (bleManager.isScanEnabled()) {
                    handler.sendEmptyMessageDelayed(MSG_BLUETOOTH_REFRESH, 500);
                }
            }
        }
    }

    @Override
    public final void onResponse(SocketPacket response) {
        if (response != null && handler != null) {
            // The reply type travels in the packet's length field.
            switch (response.length) {
                case QUERY_DEVICE_INFO:
                    CarDataCodec.decodeDeviceInfo(response, currentCar);
                    // An empty stored version marks the first device-info reply ever seen for this
                    // car name. The version is stored right away, so this branch runs once per
                    // car.
                    if ("".equals(carStore.getVersion(currentCar.getName()).trim())) {
                        //第一次获取到版本号,并保存
                        carStore.saveVersion(currentCar.getName(), currentCar.getNote());
                        // String.compareTo compares character by character, so "1.9" counts as
                        // above "1.10". At or below the password-free version, the password steps
                        // are skipped unless isSeries(brand, "0") holds.
                        if (currentCar.getNote().compareTo(AppConfig.passwordFreeVersion) <= 0 &&
                                !AppConfig.isSeries(currentCar.getBrand(),"0" )) {
                            // 不高于免密版本时不验证密码
                            // 后台卡,不验证密码
                            handler.sendEmptyMessageDelayed(MSG_BLE_LOCATION, 500);
                            bleManager.startHeartbeat();
                            if (!locationClient.isStarted()) {
                                locationClient.start();
                            }
                        } else if (carStore.getPassword(currentCar.getName()) == -1) {
                            // 布防
                            handler.sendEmptyMessage(MSG_BLUETOOTH_DEFENCE);
                        } else if (carStore.getPassword(currentCar.getName()) == -2) {
                            // 解防
                            handler.sendEmptyMessage(MSG_BLUETOOTH_UNLOCK);
                        } else {
                            // 获取密码
                            handler.sendEmptyMessage(MSG_BLUETOOTH_AUTHORITY);
                        }
                    } else {
                        //不是第一次,保存当前版本号
                        carStore.saveVersion(currentCar.getName(), currentCar.getNote());
                        //需要检查固件更新时，调用固件接口
                        if (firmwarePending) {
                            firmwarePending = false;
                            // The firmware request is sent only when createTime is "1".
                            if ("1".equals(currentCar.getCreateTime())) {
                                request(apiManager.getFirmwareRequest(currentCar));
                            }
                        }
                    }
                    break;
                // 密码验证
                case AUTHORITY_RESPONSE:
                    // reserved[0] == 1 means the password was accepted, and any other value is a
                    // rejection.
                    if (response.reserved[0] == 1) {
                        // 密码成功
                        handler.sendEmptyMessageDelayed(MSG_BLE_LOCATION, 500);
                        // 发送心跳包
                        bleManager.startHeartbeat();
                        // 自动上传数据
                        if (!locationClient.isStarted()) {
                            locationClient.start();
                        }
                    } else {
                        // 密码不对
                        handler.sendEmptyMessage(MSG_BLUETOOTH_PWD_FAILED);
                    }
                    break;
                // 布防
                case DEFENCE_RESPONSE:
                    if (response.reserved[0] == 1) {
                        // 解除密码成功
                        handler.sendEmptyMessage(MSG_BLUETOOTH_UNLOCK_SUCCESSED);
                    } else {
                        // 错误
                        handler.sendEmptyMessage(MSG_BLUETOOTH_UNLOCK_FAILED);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public final void onError(int type) {
        if (handler == null) {
            return;
        }
        switch (type) {
            // A failed device-info query on a live link goes straight to the location step and
            // skips the password checks.
            case QUERY_DEVICE_INFO:
                if (bleManager.isConnected()) {
                    handler.sendEmptyMessage(MSG_BLE_LOCATION);
                }
                break;
            // A failed password reply asks for the password again, but only while still connected.
            case AUTHORITY_RESPONSE:
                if (bleManager.isConnected()) {
                    // 如果还处于连接状态
                    // 发送密码
                    handler.sendEmptyMessage(MSG_BLUETOOTH_AUTHORITY);
                }
                break;
            // 解除密码
            case DEFENCE_RESPONSE:
                // A failed defence reply falls back to the unlock message.
                if (bleManager.isConnected()) {
                    handler.sendEmptyMessage(MSG_BLUETOOTH_UNLOCK);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected final <T> void onHttpResponse(T bean, String type) {
        super.onHttpResponse(bean, type);
        switch (type) {
            case "updateFirmware":
                final Firmware update = (Firmware) bean;
                //获取到了版本信息,有新的版本则提示升级
                String serverVersion = update.getVersionCode();  //服务器版本号
                try {
                    // The dialog appears only when compareVersion returns a negative value. Any
                    // exception is printed, and then no dialog is shown.
                    if (AppConfig.compareVersion(currentCar.getNote(), serverVersion) < 0) {
                        firmwareDialog.show();
                        firmwareDialog.titleView.setText(R.string.firmware_checkUpdate_title);
                        // The width is set after show() and stretches the dialog to the full
                        // screen width.
                        firmwareDialog.getWindow().setLayout(DensityUtil.getScreenWidth(), LinearLayout.LayoutParams.WRAP_CONTENT);
                        firmwareDialog.confirmView.setOnClickListener(new FirmwareUpgradeClickListener(this));
                        firmwareDialog.cancelView.setOnClickListener(new DismissDialogClickListener(this));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the fields to the view built by the base class.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a MainActivity, otherwise the cast throws ClassCastException.
        mainActivity = (MainActivity) context;
    }
}

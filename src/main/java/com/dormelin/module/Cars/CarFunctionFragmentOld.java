/*
 * Shows the current car's status (Bluetooth link, battery, motor, firmware, sound level, distance
 * unit) and offers settings rows that open other screens or dialogs. onAttach builds the unit
 * labels. bindViews then binds the views and shows the chosen unit. initData sets the shared
 * distance factor and creates the adapter and API manager that onStart and onHttpResponse depend
 * on. The first onStart runs OldFragmentLoadTask. Later starts call requestCarFeatures, whose HTTP
 * reply fills the feature adapter. requestCarPacket queries the car over BLE and hands the reply
 * to messageHandler, and updateCarInfoViews copies the fields of the shared carData into the
 * labels.
 */
package com.dormelin.module.Cars;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dormelin.HttpConnect.Api.CarDataApiManager;
import com.dormelin.JavaBean.Car.CarFunction;
import com.dormelin.JavaBean.UserData;
import com.dormelin.MyCars.BrightLightListActivity;
import com.dormelin.MyCars.CarData;
import com.dormelin.MyCars.CheckVActivity;
import com.dormelin.MyCars.FirmwareUpgrade.FirmwareUpgradeActivity;
import com.dormelin.MyCars.FirmwareUpgrade.FirmwareUpgradeForV8Activity;
import com.dormelin.MyCars.MotifyPasswordActivity;
import com.dormelin.MyCars.MusicSetting.MusicAlbumActivity;
import com.dormelin.MyCars.V5TurnZeroCaliActivity;
import com.dormelin.bluetooth.BleManager;
import com.dormelin.MyInformation.frame.SocketPacket;
import com.dormelin.module.SOLOWHEEL.device.DisplayUnits;
import com.dormelin.module.base.BaseFragment;
import com.dormelin.module.go.helper.GameUtils;
import com.dormelin.ble.R;
import com.dormelin.fragment.MainActivity;
import com.dormelin.util.AppConfig;
import com.dormelin.util.AppConstants;
import com.dormelin.util.CarState;
import com.dormelin.util.DistanceUnit;
import com.dormelin.util.MyApplication;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;

public class CarFunctionFragmentOld extends BaseFragment {
    private CarDataApiManager carDataApiManager;
    private ArrayList<CarFunction> carFeatures;
    /**
     * Stays false until the first onStart. After that, onStart refreshes the feature list instead
     * of running the load task again.
     */
    private boolean featureRequested = false;
    private MainActivity mainActivity;

    @BindView(R.id.linearLayout1)
    RelativeLayout mLinearLayout1;

    @BindView(R.id.titleTx)
    ImageView mTitleTx;

    @BindView(R.id.closeBtn)
    TextView mCloseBtn;

    @BindView(R.id.otherButton)
    ImageView mOtherButton;

    private CarFunctionAdapter featureAdapter;
    @BindView(R.id.ll_bluetooth_title)
    AutoLinearLayout mLlBluetoothTitle;
    @BindView(R.id.sw_bluetooth)
    Switch mSwBluetooth;
    @BindView(R.id.ll_bluetooth_check)
    AutoLinearLayout mLlBluetoothCheck;

    @BindView(R.id.ll_battery_title)
    AutoLinearLayout mLlBatteryTitle;
    @BindView(R.id.ll_battery_percent)
    AutoLinearLayout mLlBatteryPercent;
    @BindView(R.id.ll_battery_serial)
    AutoLinearLayout mLlBatterySerial;
    @BindView(R.id.ll_battery_voltage)
    AutoLinearLayout mLlBatteryVoltage;
    @BindView(R.id.ll_battery_temperature)
    AutoLinearLayout mLlBatteryTemperature;

    @BindView(R.id.ll_motor_title)
    AutoLinearLayout mLlMotorTitle;
    @BindView(R.id.ll_capacity_left)
    AutoLinearLayout mLlCapacityLeft;
    @BindView(R.id.ll_motor_power)
    AutoLinearLayout mLlMotorPower;
    @BindView(R.id.ll_motor_temperature)
    AutoLinearLayout mLlMotorTemperature;

    @BindView(R.id.ll_device_title)
    AutoLinearLayout mLlDeviceTitle;
    @BindView(R.id.ll_firmware_version)
    AutoLinearLayout mLlFirmwareVersion;
    @BindView(R.id.ll_hardware_version)
    AutoLinearLayout mLlHardwareVersion;
    @BindView(R.id.ll_device_serial)
    AutoLinearLayout mLlDeviceSerial;

    @BindView(R.id.ll_controller_title)
    AutoLinearLayout mLlControllerTitle;
    @BindView(R.id.ll_controller_temperature)
    AutoLinearLayout mLlControllerTemperature;
    @BindView(R.id.ll_max_sound)
    AutoLinearLayout mLlMaxSound;
    @BindView(R.id.sb_max_sound)
    SeekBar mSbMaxSound;

    @BindView(R.id.ll_settings_title)
    AutoLinearLayout mLlSettingsTitle;
    @BindView(R.id.ll_customize_sidelights)
    AutoLinearLayout mLlCustomizeSidelights;
    @BindView(R.id.ll_customize_music)
    AutoLinearLayout mLlCustomizeMusic;
    @BindView(R.id.ll_calibrate)
    AutoLinearLayout mLlCalibrate;
    @BindView(R.id.ll_stiffness)
    AutoLinearLayout mLlStiffness;
    @BindView(R.id.ll_firmware_update)
    AutoLinearLayout mLlFirmwareUpdate;
    @BindView(R.id.ll_ble_psd)
    AutoLinearLayout mLlBlePsd;
    @BindView(R.id.ll_diagnose)
    AutoLinearLayout mLlDiagnose;
    @BindView(R.id.ll_mph)
    AutoLinearLayout mLlMph;
    @BindView(R.id.tv_battery_percent)
    TextView mTvBatteryPercent;
    @BindView(R.id.tv_battery_serial)
    TextView mTvBatterySerial;
    @BindView(R.id.tv_battery_voltage)
    TextView mTvBatteryVoltage;
    @BindView(R.id.tv_battery_temperature)
    TextView mTvBatteryTemperature;
    @BindView(R.id.tv_capacity_left)
    TextView mTvCapacityLeft;
    @BindView(R.id.tv_motor_power)
    TextView mTvMotorPower;
    @BindView(R.id.tv_motor_temperature)
    TextView mTvMotorTemperature;
    @BindView(R.id.tv_firmware_version)
    TextView mTvFirmwareVersion;
    @BindView(R.id.tv_hardware_version)
    TextView mTvHardwareVersion;
    @BindView(R.id.tv_device_serial)
    TextView mTvDeviceSerial;
    @BindView(R.id.tv_controller_temperature)
    TextView mTvControllerTemperature;
    @BindView(R.id.tv_max_sound)
    TextView mTvMaxSound;
    @BindView(R.id.tv_stiffness)
    TextView mTvStiffness;
    @BindView(R.id.tv_firmware_update)
    TextView mTvFirmwareUpdate;
    @BindView(R.id.tv_metric)
    TextView mTvMetric;


    /**
     * Receives the results of requestCarPacket: what 2 carries a reply packet, and what 6 arrives
     * 100 ms after a query got no reply.
     */
    private Handler messageHandler=new OldFragmentHandler(this);
    /**
     * Index 0 holds the km label and index 1 the mph label. It is null until onAttach runs, and
     * both bindViews and the unit dialog index into it.
     */
    public CharSequence[] unitLabels;
    /**
     * Raw sound value read from carData.getCylinders(). updateSoundLevelView treats 0..10000 as
     * its valid range.
     */
    public int soundLevel;
    public int unitIndex;
    private BleManager bluetoothManager = BleManager.getInstance();

    /**
     * Read once, when the fragment object is constructed. It is not looked up again on resume or
     * start.
     */
    CarData carData =MyApplication.getInstance().getCurrentCar();


    @Override
    protected final void bindViews(View rootView) {
        // The layout has to be added before ButterKnife.bind, so the ids are present when fields
        // are bound.
        addContentLayout(R.layout.fragment_car_function_old);
        ButterKnife.bind(this, rootView);
        GameUtils.setDimOnTouch(mLlCustomizeSidelights);
        GameUtils.setDimOnTouch(mLlCustomizeMusic);
        GameUtils.setDimOnTouch(mLlCalibrate);
        GameUtils.setDimOnTouch(mLlStiffness);
        GameUtils.setDimOnTouch(mLlFirmwareUpdate);
        GameUtils.setDimOnTouch(mLlBlePsd);
        GameUtils.setDimOnTouch(mLlDiagnose);
        GameUtils.setDimOnTouch(mLlMph);
        mSbMaxSound.setOnSeekBarChangeListener(new SoundSeekBarListener(this));
        // The views exist from here on; onAttach, which runs first, made the labels.
        mTvMetric.setText(unitLabels[DisplayUnits.unitIndex]);
    }

    @Override
    protected final void initData(FragmentActivity activity) {
        // A missing user or metric leaves DisplayUnits.unitFactor at its previous value. KM sets 1
        // and MILE sets 0.62, the km-to-mile ratio.
        UserData uData = AppConfig.userData;
        if (uData != null) {
            if (uData.getMetric() != null) {
                if (uData.getMetric() == DistanceUnit.KM) {
                    DisplayUnits.unitFactor = 1;
                } else if (uData.getMetric() == DistanceUnit.MILE) {
                    DisplayUnits.unitFactor = 0.62;
                }
            }
        }
        // onStart and onHttpResponse use these two objects, so initData must run before them.
        featureAdapter = new CarFunctionAdapter(activity);
        carDataApiManager = new CarDataApiManager();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Each time the fragment becomes visible, a new background thread starts. Repeated
            // visibility changes therefore start several threads.
            new Thread(new SettingsLoadRunnable(this)).start();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // On every start after the first, only the feature list is refreshed, and only if
        // AppConfig.featureRefreshNeeded is set.
        if (this.featureRequested) {
            getActivity();
            requestCarFeatures();
            return;
        }
        this.featureRequested = true;
        new OldFragmentLoadTask(this).execute(new Void[0]);
    }

    @Override
    protected final <T> void onHttpResponse(T data, String method) {
        super.onHttpResponse(data, method);
        switch (method) {
            case "getCurrentCarFeatureList":
                this.carFeatures = null;
                this.carFeatures = (ArrayList) data;
                this.featureAdapter.setFunctions(this.carFeatures);
                return;
            default:
        }
    }

    /**
     * Builds a query packet and sends it over BLE with a 1000 ms limit on sendAndWait. The outcome
     * is reported through messageHandler rather than returned.
     */
    public final void requestCarPacket() {
        // Query packet with all reserved bytes set to 0xFF
        SocketPacket request = new SocketPacket();
        request.type = 8;
        request.length = 257229076;
        request.flag = 5;
        request.type = -2;
        request.compression = AppConstants.UNCOMPRESSED;
        request.reserved[0] = -1;
        request.reserved[1] = -1;
        request.reserved[2] = -1;
        request.reserved[3] = -1;
        request.reserved[4] = -1;
        request.reserved[5] = -1;
        request.reserved[6] = -1;
        request.reserved[7] = -1;
        // When the link is down, nothing is sent and no message is posted.
        if (this.bluetoothManager.isConnected()) {
            // A request slot is reserved before sending and released afterwards, whether or not a
            // reply came back.
            int r = this.bluetoothManager.addRequest();
            SocketPacket response = this.bluetoothManager.sendAndWait(r, request, 1000);
            if (response != null) {
                this.messageHandler.obtainMessage(2, response).sendToTarget();
            } else {
                // A null reply means no answer within the limit. Message 6 is posted after 100 ms
                // instead.
                this.messageHandler.sendEmptyMessageDelayed(6, 100);
            }
            bluetoothManager.removeRequest(r);
        }
    }

    /**
     * Does nothing when carData is null. Otherwise it sets the switch to the live BLE state,
     * refreshes the sound views, and copies each carData getter into its label with a unit suffix.
     * The getter-to-label pairing is as written, for example voltage from getWheels().
     */
    public final void updateCarInfoViews() {
        if (carData != null) {
            if (BleManager.getInstance().isConnected()) {
                mSwBluetooth.setChecked(true);
            } else {
                mSwBluetooth.setChecked(false);
            }
            updateSoundLevelView();
            mTvBatteryPercent.setText(carData.getStatus() + "%");
            mTvBatteryVoltage.setText(carData.getWheels() + "V");
            mTvMotorPower.setText(carData.getSeats() + "W");
            mTvMotorTemperature.setText(carData.getTemperatureFahrenheit() + "℉");
            mTvFirmwareVersion.setText(carData.getNote());
            mTvHardwareVersion.setText(carData.getSeries());
            mTvDeviceSerial.setText(carData.getName());
            mTvFirmwareUpdate.setText(carData.getNote());
        }
    }

    /**
     * Relies on carData being non-null; updateCarInfoViews checks that before calling. An in-range
     * value maps to progress value/10 and a label of value/100, with integer division. For
     * example, 7550 gives progress 755 and the label "75%". A negative value shows progress 0 and
     * "0%"; a value over 10000 shows progress 100 and "100%".
     */
    final void updateSoundLevelView() {
        this.soundLevel = carData.getCylinders();
        if (this.soundLevel > 10000 || this.soundLevel < 0) {
            if (this.soundLevel < 0) {
                this.mSbMaxSound.setProgress(0);
                this.mTvMaxSound.setText("0%");
            } else if (this.soundLevel > 10000) {
                this.mSbMaxSound.setProgress(100);
                this.mTvMaxSound.setText("100%");
            }
            return;
        }
        this.mSbMaxSound.setProgress(this.soundLevel / 10);
        this.mTvMaxSound.setText((this.soundLevel / 100) + "%");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds the fields against the view built by the base class.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be MainActivity; any other host makes this cast throw ClassCastException.
        // onClick later reaches the pager and progress view through this field.
        mainActivity = (MainActivity) context;
        // The order must match unit indexes 0 (km) and 1 (mph), because bindViews and the unit
        // dialog select labels by index.
        unitLabels = new CharSequence[]{getString(R.string.km), getString(R.string.mph)};
    }

    /**
     * Routes taps by view id. The rows that talk to the car (calibrate, firmware, password) check
     * the BLE link first and show a toast when it is down.
     */
    @OnClick({2131755648, 2131756132, 2131756160, 2131756161, 2131756165, 2131756166, 2131756168, 2131756170,
            2131756171, 2131756172})
    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.sw_bluetooth:
                // Tapping the switch always disconnects, whatever its state. It then resets the
                // trip, returns the pager to page 0 and shows a progress indicator.
                bluetoothManager.disconnect();
                carData.resetTrip();
                mainActivity.carFragment.mViewPaper.setCurrentItem(0);
                mainActivity.showProgress(true);
                break;
            case R.id.ll_customize_sidelights:
                // Only series "8" supports side lights; the brand is passed along as "carType".
                if (AppConfig.isSeries(carData.getBrand(), "8")) {
                    intent = new Intent(getActivity(), BrightLightListActivity.class);
                    intent.putExtra("carType", carData.getBrand());
                    getActivity().startActivity(intent);
                } else {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.mycar_function_no_support), 0).show();
                }
                break;
            case R.id.ll_customize_music:
                intent = new Intent(mainActivity, MusicAlbumActivity.class);
                mainActivity.startActivity(intent);
                break;
            case R.id.ll_calibrate:
                if (bluetoothManager.isConnected()) {
                    startActivity(new Intent(getActivity(), V5TurnZeroCaliActivity.class));
                } else {
                    Toast.makeText(getActivity(), R.string.bluetooth_no_connect, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.ll_stiffness:
                // Stiffness applies only to series "1" and only while the car is shut down or
                // locked. StiffnessSelectListener receives the soft/mid/hard items to act on the
                // chosen entry.
                if (AppConfig.isSeries(carData.getBrand(), "1")) {
                    if (carData.getDeviceInfo() == CarState.shutdown || carData.getDeviceInfo() == CarState.lock) {
                        CharSequence[] items = new CharSequence[]{getString(R.string.mycar_status_pedal_soft), getString(R.string.mycar_status_pedal_mid), getString(R.string.mycar_status_pedal_hard)};
                        new AlertDialog.Builder(getActivity()).setTitle(getString(R.string.mycar_status_pedal)).setItems(items, new StiffnessSelectListener(this, items)).show();
                    } else {
                        Toast.makeText(getActivity(), R.string.mycar_status_setting_not_shutdown, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.mycar_function_no_support), 0).show();
                }
                break;
            case R.id.ll_firmware_update:
                if (bluetoothManager.isConnected()) {
                    if ("1".equals(carData.getCreateTime())) {
                    }
                    // Series "5" and "8" go straight to their upgrade screens without a state
                    // check. Any other series must be shut down or locked first. In both paths,
                    // upgradeFlag is cleared before the screen starts.
                    if (AppConfig.isSeries(carData.getBrand(), "5") || AppConfig.isSeries(carData.getBrand(), "8")) {
                        AppConfig.upgradeFlag = false;
                        if (AppConfig.isSeries(carData.getBrand(), "5")) {
                            startActivity(new Intent(getActivity(), FirmwareUpgradeActivity.class));
                        } else if (AppConfig.isSeries(carData.getBrand(), "8")) {
                            startActivity(new Intent(getActivity(), FirmwareUpgradeForV8Activity.class));
                        }
                    } else if (carData.getDeviceInfo() == CarState.shutdown || carData.getDeviceInfo() == CarState.lock) {
                        AppConfig.upgradeFlag = false;
                        startActivity(new Intent(getActivity(), FirmwareUpgradeActivity.class));
                    } else {
                        Toast.makeText(getActivity(), R.string.mycar_status_setting_not_shutdown, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), R.string.bluetooth_no_connect, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.ll_ble_psd:
                if (bluetoothManager.isConnected()) {
                    startActivity(new Intent(getActivity(), MotifyPasswordActivity.class));
                } else {
                    Toast.makeText(getActivity(), R.string.bluetooth_no_connect, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.ll_diagnose:
                intent = new Intent(getActivity(), CheckVActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.ll_mph:
                // MetricSelectListener receives the fragment and handles the km/mph choice from
                // unitLabels.
                new AlertDialog.Builder(getActivity()).setItems(unitLabels, new MetricSelectListener(this)).show();
                break;
        }
    }

    /**
     * Sends the feature-list request only when the global flag is set, then clears it. Later calls
     * do nothing until the flag is set again, and the reply arrives in onHttpResponse.
     */
    final void requestCarFeatures() {
        if (AppConfig.featureRefreshNeeded) {
            requestQuiet(carDataApiManager.getCurrentCarFeatureListHttpRequest(this.carData));
            AppConfig.featureRefreshNeeded = false;
        }
    }
}

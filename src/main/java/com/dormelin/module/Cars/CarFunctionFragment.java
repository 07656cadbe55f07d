/*
 * Runs the car-control page: a grid of car features fetched over HTTP, a max-speed seek bar, a
 * distance-unit switch, and action rows for password, handle adjustment, calibration, firmware
 * upgrade and closing. Setup runs setupViews, then bindViews, then initData, then loadFeatureList.
 * The feature list is requested through requestQuiet and comes back in onHttpResponse, which hands
 * it to the grid adapter. Car commands are SocketPacket objects with eight reserved bytes sent
 * through the shared BleManager. requestCarFeatures and calibrateCar pair addRequest, sendAndWait
 * and removeRequest, while sendSpeedSetting sends without a reply. State shared with other code
 * sits in AppConfig flags and in the static DisplayUnits values.
 */
package com.dormelin.module.Cars;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dormelin.HttpConnect.Api.CarDataApiManager;
import com.dormelin.JavaBean.Car.CarFunction;
import com.dormelin.JavaBean.UserData;
import com.dormelin.MyCars.CarData;
import com.dormelin.MyCars.Check.CheckForL8Activity;
import com.dormelin.MyCars.FirmwareUpgrade.FirmwareUpgradeActivity;
import com.dormelin.MyCars.MotifyPasswordActivity;
import com.dormelin.ble.R;
import com.dormelin.bluetooth.BleManager;
import com.dormelin.fragment.MainActivity;
import com.dormelin.module.SOLOWHEEL.device.DisplayUnits;
import com.dormelin.module.base.BaseFragment;
import com.dormelin.module.go.helper.GameUtils;
import com.dormelin.module.go.helper.ToastUtils;
import com.dormelin.MyInformation.frame.SocketPacket;
import com.dormelin.util.AppConfig;
import com.dormelin.util.AppConstants;
import com.dormelin.util.DistanceUnit;
import com.dormelin.util.MyApplication;

import java.math.BigDecimal;
import java.util.ArrayList;

public class CarFunctionFragment extends BaseFragment {

    private MainActivity mainActivity;
    private CarDataApiManager carDataApi;
    /**
     * Captured once when the fragment is built; loadFeatureList replaces it with the then-current
     * car whenever the feature list is marked dirty.
     */
    CarData carData = MyApplication.getInstance().getCurrentCar();
    private CarFunctionAdapter featureAdapter;
    private ArrayList<CarFunction> carFunctions;
    /**
     * Set on the first onStart so the one-time load task runs only once per fragment instance.
     */
    private boolean started = false;
    @BindView(R.id.adjustLinearLayout)
    LinearLayout mAdjustLinearLayout;
    @BindView(R.id.calibrateLinearLayout)
    LinearLayout mCalibrateLinearLayout;
    @BindView(R.id.firmwareUpgradeLinearLayout)
    LinearLayout mFirmwareUpgradeLinearLayout;
    @BindView(R.id.modifyPasswordLinearLayout)
    LinearLayout mModifyPasswordLinearLayout;
    @BindView(R.id.unitSwitchLinearLayout)
    LinearLayout mUnitSwitchLinearLayout;
    @BindView(R.id.adjustLayout)
    LinearLayout mAdjustLayout;
    @BindView(R.id.calibrateLayout)
    LinearLayout mCalibrateLayout;
    @BindView(R.id.firmwareUpgradeLayout)
    LinearLayout mFirmwareUpgradeLayout;
    @BindView(R.id.modifyPasswordLayout)
    LinearLayout mModifyPasswordLayout;
    @BindView(R.id.unitSwitchLayout)
    LinearLayout mUnitSwitchLayout;
    @BindView(R.id.speedMaxLinearLayout)
    LinearLayout mSpeedMaxLinearLayout;
    @BindView(R.id.carStateLayout)
    LinearLayout mCarStateLayout;
    @BindView(R.id.sb_car_speed)
    SeekBar mSbCarSpeed;
    @BindView(R.id.tv_unitSwitch)
    TextView mTvUnitSwitch;
    @BindView(R.id.iv_car)
    ImageView mIvCar;
    @BindView(R.id.progressLayout)
    RelativeLayout mProgressLayout;
    @BindView(R.id.linearLayout1)
    RelativeLayout mLinearLayout1;
    @BindView(R.id.speedMaxTextView)
    TextView mSpeedMaxTextView;
    @BindView(R.id.speedMaxUnitTextView)
    TextView mSpeedMaxUnitTextView;
    @BindView(R.id.otherButton)
    ImageView mOtherButton;
    @BindView(R.id.imageView4)
    ImageView mImageView4;
    @BindView(R.id.titleTx)
    TextView mTitleTx;
    @BindView(R.id.closeBtn)
    TextView mCloseBtn;

    /**
     * The order matters: the base view must be inflated before binding, bindViews must run before
     * initData uses mSbCarSpeed and baseView, and initData must run before loadFeatureList, which
     * needs featureAdapter and carDataApi.
     */
    public final void setupViews(LayoutInflater inflater, FragmentActivity activity) {
        inflateBaseView(inflater);
        bindViews(baseView);
        initData(activity);
        loadFeatureList();
    }

    @Override
    protected final void bindViews(View view) {
        // The content layout is added before ButterKnife.bind so that every bound id exists in the
        // view tree when binding runs.
        addContentLayout(R.layout.fragment_car_function);
        ButterKnife.bind(this, view);
        GameUtils.setDimOnTouch(mAdjustLinearLayout);
        GameUtils.setDimOnTouch(mCalibrateLinearLayout);
        GameUtils.setDimOnTouch(mFirmwareUpgradeLinearLayout);
        GameUtils.setDimOnTouch(mModifyPasswordLinearLayout);
        GameUtils.setDimOnTouch(mUnitSwitchLinearLayout);
        GameUtils.setDimOnTouch(mCloseBtn);

    }

    @Override
    protected final void initData(FragmentActivity activity) {
        UserData userData = AppConfig.userData;
        if (userData != null) {
            if (userData.getMetric() != null) {
                // KM sets a factor of 1.0 and MILE sets 0.62. Any other metric, a null metric or
                // null user data leaves the static factor at its previous value.
                if (userData.getMetric() == DistanceUnit.KM)
                    DisplayUnits.unitFactor = 1.0;
                else if (userData.getMetric() == DistanceUnit.MILE)
                    DisplayUnits.unitFactor = 0.62;
            }
        }
        // The speed seek bar spans 0 to 30.
        mSbCarSpeed.setMax(30);
        mSbCarSpeed.setOnSeekBarChangeListener(new SpeedSeekBarListener(this));

        featureAdapter = new CarFunctionAdapter(activity);
        RecyclerView featureList = (RecyclerView) baseView.findViewById(R.id.rv_car_function);
        // Features are laid out in a grid three columns wide.
        featureList.setLayoutManager(new GridLayoutManager(activity, 3));
        featureList.setAdapter(featureAdapter);

        carDataApi = new CarDataApiManager();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * 页面切换
     *
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the page becomes visible, a new thread runs RefreshRunnable; nothing here
        // stops an earlier thread first.
        if (isVisibleToUser) {
            new Thread(new RefreshRunnable(this)).start();
        }
    }

    boolean visible = true;
    /** The seek bar position to snap back to while the car moves (SpeedSeekBarListener). */
    int lastSpeedProgress;

    @Override
    public void onStart() {
        super.onStart();

        // The first start launches CarFragmentLoadTask. Later starts only call loadFeatureList,
        // which sends a request only when AppConfig.featureListDirty is set.
        if (!started) {
            started = true;
            new CarFragmentLoadTask(this).execute();
        } else {
            getActivity();
            loadFeatureList();
        }
    }

    @Override
    protected final <T> void onHttpResponse(T response, String field) {
        super.onHttpResponse(response, field);
        switch (field) {
            case "getCurrentCarFeatureList":
                carFunctions = null;
                carFunctions = (ArrayList<CarFunction>) response;
                featureAdapter.setFunctions(carFunctions);

                break;
            default:
                break;
        }
    }

    /**
     * Receives the messages posted by requestCarFeatures: what 2 carries the reply packet, and
     * what 6 is sent 100 ms later when no reply came.
     */
    private Handler handler = new CarFragmentHandler(this);
    BleManager bluetooth = BleManager.getInstance();

    int pendingCount;

    /**
     * Builds the query packet with all eight reserved bytes set to -1. When connected, it
     * registers a request id, calls sendAndWait with a 1000 timeout, posts the result to the
     * handler, then removes the id in both the reply and no-reply cases. When not connected, it
     * sends nothing and posts nothing.
     */
    public final void requestCarFeatures() {


        SocketPacket packet = new SocketPacket();
        packet.type = 0x08;
        packet.length = 0x0F550114;
        packet.flag = 0x05;
        packet.compression = AppConstants.UNCOMPRESSED;
        packet.type = -2;
        packet.reserved[0] = -1;
        packet.reserved[1] = -1;
        packet.reserved[2] = -1;
        packet.reserved[3] = -1;
        packet.reserved[4] = -1;
        packet.reserved[5] = -1;
        packet.reserved[6] = -1;
        packet.reserved[7] = -1;
        if (bluetooth.isConnected()) {
            int reqId = bluetooth.addRequest();
            SocketPacket r = bluetooth.sendAndWait(reqId, packet, 1000);
            if (r != null) {
                handler.obtainMessage(2, r).sendToTarget();
            } else {
                handler.sendEmptyMessageDelayed(6, 100L);
            }
            bluetooth.removeRequest(reqId);
        }
    }

    public final void updateSpeedDisplay() {
        if (carData != null) {

            // The brightness value is rounded up to a whole number, then multiplied by the unit
            // factor, so the text is a double. For example, 12.3 rounds to 13, and with the mile
            // factor 0.62 the text shows about 8.06. The seek bar on the next line gets the
            // unconverted 13.
            mSpeedMaxTextView.setText("" + new BigDecimal(carData.getBrightness()).setScale(0, BigDecimal.ROUND_UP).intValue() * DisplayUnits.unitFactor);
            mSbCarSpeed.setProgress(new BigDecimal(carData.getBrightness()).setScale(0, BigDecimal.ROUND_UP).intValue());
            mSpeedMaxUnitTextView.setText(DisplayUnits.speedLabel);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds the annotated fields to the view returned by the base class.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a MainActivity, or this cast throws ClassCastException.
        mainActivity = (MainActivity) context;


        // The dialog offers only unitLabels entries 1 and 3. DisplayUnits.unitIndex must therefore
        // be 0 or 1 to index this two-entry array.
        unitSwitchItems = new CharSequence[]{DisplayUnits.unitLabels[1], DisplayUnits.unitLabels[3]};
        mTvUnitSwitch.setText(unitSwitchItems[DisplayUnits.unitIndex]);

    }

    final void loadFeatureList() {
        // The flag is cleared as soon as the request is queued, not when the response arrives.
        // Each dirty mark therefore triggers exactly one fetch.
        if (AppConfig.featureListDirty) {
            // The list is the current car's, which may have changed since this page was made.
            carData = MyApplication.getInstance().getCurrentCar();
            featureAdapter.carData = carData;
            requestQuiet(carDataApi.getCurrentCarFeatureListHttpRequest(carData));
            AppConfig.featureListDirty = false;
        }
    }

    @Override
    @OnClick({2131755648, 2131756117, 2131756121, 2131756123, 2131756125, 2131756126, 2131756128})
    public void onClick(View view) {
        // Clicks are dispatched by view id. Close sends the main activity's car pager back to page
        // 0. Password change and firmware upgrade both require a BLE connection and show a toast
        // otherwise.
        switch (view.getId()) {
            case R.id.closeBtn://点击车控关闭按钮时,跳回首页
                mainActivity.carFragment.mViewPaper.setCurrentItem(0);
                break;
            case R.id.modifyPasswordLinearLayout:
                if (bluetooth.isConnected()) {
                    startActivity(new Intent(getActivity(), MotifyPasswordActivity.class));
                } else {
                    Toast.makeText(getActivity(), R.string.bluetooth_no_connect, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.adjustLinearLayout:
                new AlertDialog.Builder(getActivity()).setMessage(getString(R.string.l8_adjust_car_handle_description)).setPositiveButton(getString(R.string.dialog_confirm), new DriveConfirmListener(this)).setNegativeButton(getString(R.string.cancel), new DismissDialogListener()).show();
                break;
            case R.id.calibrateLinearLayout:
                Intent checkL8Intent = new Intent(getActivity(), CheckForL8Activity.class);
                getActivity().startActivity(checkL8Intent);
                break;
            case R.id.firmwareUpgradeLinearLayout:
                if (bluetooth.isConnected()) {
                    // For brands "62" and "64" the car must be stopped. For example, brand "62" at
                    // speed 5 only shows the let_car_peace toast. At speed 0, or for any other
                    // brand, firmwareCheckRequired is cleared before the upgrade screen opens.
                    if (carData.getBrand().equals("62") || carData.getBrand().equals("64")) {
                        if (carData.getSpeed() != 0)
                            ToastUtils.showToastRes(getActivity(), R.string.let_car_peace);
                        else {
                            AppConfig.firmwareCheckRequired = false;
                            startActivity(new Intent(getActivity(), FirmwareUpgradeActivity.class));
                        }
                    } else {
                        AppConfig.firmwareCheckRequired = false;
                        startActivity(new Intent(getActivity(), FirmwareUpgradeActivity.class));
                    }
                } else {
                    Toast.makeText(getActivity(), R.string.bluetooth_no_connect, Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.unitSwitchLinearLayout:
                // The index of the chosen entry in unitSwitchItems goes to UnitSelectListener.
                new AlertDialog.Builder(getActivity()).setItems(unitSwitchItems, new UnitSelectListener(this)).show();
                break;
            default:
                break;
        }
    }

    /**
     * 发送速度设置值（不等待应答）
     */
    static void sendSpeedSetting(CarFunctionFragment fragment, int value) {
        // reserved[0..3] hold the bytes of 1 and reserved[4..7] hold the bytes of the value, both
        // as laid out by AppConfig.intToBytes. The packet goes out with sendPacket only when
        // connected; otherwise the user gets a toast.
        byte[] headerBytes = AppConfig.intToBytes(1);
        byte[] valueBytes = AppConfig.intToBytes(value);
        SocketPacket packet = new SocketPacket();
        packet.type = 0x08;
        packet.length = 0x0F550115;
        packet.flag = 0x05;
        packet.reserved[0] = headerBytes[0];
        packet.reserved[1] = headerBytes[1];
        packet.reserved[2] = headerBytes[2];
        packet.reserved[3] = headerBytes[3];
        packet.reserved[4] = valueBytes[0];
        packet.reserved[5] = valueBytes[1];
        packet.reserved[6] = valueBytes[2];
        packet.reserved[7] = valueBytes[3];
        packet.compression = AppConstants.COMPRESSED;
        if (fragment.bluetooth.isConnected()) {
            fragment.bluetooth.sendPacket(packet);
        } else {
            Toast.makeText(fragment.getActivity(), R.string.bluetooth_no_connect, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 发送车辆校正命令，最多尝试5次
     */
    static void calibrateCar(CarFunctionFragment fragment) {
        // reserved[0..3] carry the magic word and reserved[4..7] carry 0. Every attempt reuses the
        // same request id and a 2000 timeout, and the loop stops at the first non-null reply. Only
        // a reply whose first reserved int reads 1 counts as success. Any other value, or no reply
        // after five attempts, shows the failure toast.
        byte[] argBytes = AppConfig.intToBytes(0);
        // fixed magic word expected by the calibration command
        byte[] magicBytes = AppConfig.intToBytes(0x98765432);
        SocketPacket packet = new SocketPacket();
        packet.type = 0x08;
        packet.length = AppConfig.calibrateCommandId;
        packet.flag = 0x05;
        packet.reserved[0] = magicBytes[0];
        packet.reserved[1] = magicBytes[1];
        packet.reserved[2] = magicBytes[2];
        packet.reserved[3] = magicBytes[3];
        packet.reserved[4] = argBytes[0];
        packet.reserved[5] = argBytes[1];
        packet.reserved[6] = argBytes[2];
        packet.reserved[7] = argBytes[3];
        packet.compression = AppConstants.COMPRESSED;
        if (fragment.bluetooth.isConnected()) {
            // The progress overlay is shown before the attempts start and hidden after they end,
            // whatever the outcome.
            fragment.mProgressLayout.setVisibility(View.VISIBLE);
            int reqId = BleManager.getInstance().addRequest();
            SocketPacket response = null;
            for (int attempt = 0; response == null && attempt < 5; attempt++) {
                response = fragment.bluetooth.sendAndWait(reqId, packet, 2000);
            }
            if (response != null) {
                if (AppConfig.readInt(0, response.reserved) == 1) {
                    Toast.makeText(fragment.getActivity(), R.string.car_correct_success, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(fragment.getActivity(), R.string.car_correct_fail, Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(fragment.getActivity(), R.string.car_correct_fail, Toast.LENGTH_SHORT).show();
            }
            // Exceptions from removeRequest are swallowed so that the progress overlay is always
            // hidden afterwards.
            try {
                fragment.bluetooth.removeRequest(reqId);
            } catch (Exception e) {
            }
            fragment.mProgressLayout.setVisibility(View.GONE);
        } else {
            Toast.makeText(fragment.getActivity(), R.string.bluetooth_no_connect, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Filled in onAttach with two unit labels and used as the item list of the unit-switch dialog.
     */
    public CharSequence[] unitSwitchItems;
}

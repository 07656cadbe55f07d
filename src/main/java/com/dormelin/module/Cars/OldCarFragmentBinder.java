/*
 * Binds CarFunctionFragmentOld's views through Butter Knife. The constructor looks up each view by
 * id in the given source, casts it to the type the fragment field expects, stores it on the target
 * and attaches click listeners to ten of them. Those ten clickable views are also held in this
 * binder so that unbind can detach their listeners later. unbind may run only once after
 * construction: it nulls every field set on the target, removes the listeners and then drops the
 * target, which is how a second call is detected.
 */
package com.dormelin.module.Cars;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dormelin.ble.R;
import com.zhy.autolayout.AutoLinearLayout;

/**
 * Holds state only between construction and unbind; each instance serves one target and one view
 * tree.
 */
public final class OldCarFragmentBinder<T extends CarFunctionFragmentOld> implements Unbinder {
    /**
     * Set once in the constructor and cleared at the end of unbind; null means the bindings are
     * already gone.
     */
    private T target;

    /**
     * Each of these ten fields keeps the raw View that received a click listener, only so unbind
     * can call setOnClickListener(null) on it. The typed copies live on the target.
     */
    private View stiffnessView;
    private View mphView;
    private View diagnoseView;
    private View blePsdView;
    private View firmwareUpdateView;
    private View calibrateView;
    private View musicView;
    private View sidelightsView;
    private View bluetoothSwitchView;
    private View closeButton;

    /**
     * The finder decides how source is searched, for example as a View or an Activity. Every
     * lookup here is required, so a missing id or a wrong widget type makes Butter Knife throw,
     * and the quoted description names the field in that error.
     */
    public OldCarFragmentBinder(T target, Finder finder, Object source) {
        this.target = target;

        // Reused for each clickable view to carry the untyped result of findRequiredView into both
        // castView and the matching binder field.
        View view;
        // Plain views are fetched and cast in one call and get no listener.
        target.mOtherButton = finder.findRequiredViewAsType(source, R.id.otherButton, "field 'mOtherButton'", ImageView.class);
        // Clickable views take two steps. findRequiredView returns the plain View and castView
        // yields the typed field; the plain View is then kept and wired to a listener built with
        // the target.
        view = finder.findRequiredView(source, R.id.closeBtn, "field 'mCloseBtn' and method 'onClick'");
        target.mCloseBtn = finder.castView(view, R.id.closeBtn, "field 'mCloseBtn'", TextView.class);
        closeButton = view;
        // A new listener object is made for each view and given the target; no listener is shared
        // between views.
        view.setOnClickListener(new CarFunctionOldCloseClickListener(target));
        // Bound as ImageView, so the fragment's mTitleTx field must accept an ImageView.
        target.mTitleTx = finder.findRequiredViewAsType(source, R.id.titleTx, "field 'mTitleTx'", ImageView.class);
        target.mLinearLayout1 = finder.findRequiredViewAsType(source, R.id.linearLayout1, "field 'mLinearLayout1'", RelativeLayout.class);
        target.mLlBluetoothTitle = finder.findRequiredViewAsType(source, R.id.ll_bluetooth_title, "field 'mLlBluetoothTitle'", AutoLinearLayout.class);
        // The Bluetooth Switch gets an OnClickListener rather than a checked-change listener, so
        // only taps reach it, not setChecked calls from code.
        view = finder.findRequiredView(source, R.id.sw_bluetooth, "field 'mSwBluetooth' and method 'onClick'");
        // castView checks that the found view really is a Switch before the field is set.
        target.mSwBluetooth = finder.castView(view, R.id.sw_bluetooth, "field 'mSwBluetooth'", Switch.class);
        bluetoothSwitchView = view;
        view.setOnClickListener(new CarFunctionOldBluetoothClickListener(target));
        // From here through the motor rows every view is display-only, title layouts and value
        // TextViews, with no listener attached.
        target.mLlBluetoothCheck = finder.findRequiredViewAsType(source, R.id.ll_bluetooth_check, "field 'mLlBluetoothCheck'", AutoLinearLayout.class);
        target.mLlBatteryTitle = finder.findRequiredViewAsType(source, R.id.ll_battery_title, "field 'mLlBatteryTitle'", AutoLinearLayout.class);
        target.mTvBatteryPercent = finder.findRequiredViewAsType(source, R.id.tv_battery_percent, "field 'mTvBatteryPercent'", TextView.class);
        target.mLlBatteryPercent = finder.findRequiredViewAsType(source, R.id.ll_battery_percent, "field 'mLlBatteryPercent'", AutoLinearLayout.class);
        target.mTvBatteryVoltage = finder.findRequiredViewAsType(source, R.id.tv_battery_voltage, "field 'mTvBatteryVoltage'", TextView.class);
        target.mLlBatteryVoltage = finder.findRequiredViewAsType(source, R.id.ll_battery_voltage, "field 'mLlBatteryVoltage'", AutoLinearLayout.class);
        target.mTvCapacityLeft = finder.findRequiredViewAsType(source, R.id.tv_capacity_left, "field 'mTvCapacityLeft'", TextView.class);
        target.mLlCapacityLeft = finder.findRequiredViewAsType(source, R.id.ll_capacity_left, "field 'mLlCapacityLeft'", AutoLinearLayout.class);
        target.mTvBatteryTemperature = finder.findRequiredViewAsType(source, R.id.tv_battery_temperature, "field 'mTvBatteryTemperature'", TextView.class);
        target.mLlBatteryTemperature = finder.findRequiredViewAsType(source, R.id.ll_battery_temperature, "field 'mLlBatteryTemperature'", AutoLinearLayout.class);
        target.mTvBatterySerial = finder.findRequiredViewAsType(source, R.id.tv_battery_serial, "field 'mTvBatterySerial'", TextView.class);
        target.mLlBatterySerial = finder.findRequiredViewAsType(source, R.id.ll_battery_serial, "field 'mLlBatterySerial'", AutoLinearLayout.class);
        target.mLlControllerTitle = finder.findRequiredViewAsType(source, R.id.ll_controller_title, "field 'mLlControllerTitle'", AutoLinearLayout.class);
        target.mTvControllerTemperature = finder.findRequiredViewAsType(source, R.id.tv_controller_temperature, "field 'mTvControllerTemperature'", TextView.class);
        target.mLlControllerTemperature = finder.findRequiredViewAsType(source, R.id.ll_controller_temperature, "field 'mLlControllerTemperature'", AutoLinearLayout.class);
        target.mLlMotorTitle = finder.findRequiredViewAsType(source, R.id.ll_motor_title, "field 'mLlMotorTitle'", AutoLinearLayout.class);
        target.mTvMotorPower = finder.findRequiredViewAsType(source, R.id.tv_motor_power, "field 'mTvMotorPower'", TextView.class);
        target.mLlMotorPower = finder.findRequiredViewAsType(source, R.id.ll_motor_power, "field 'mLlMotorPower'", AutoLinearLayout.class);
        target.mTvMotorTemperature = finder.findRequiredViewAsType(source, R.id.tv_motor_temperature, "field 'mTvMotorTemperature'", TextView.class);
        target.mLlMotorTemperature = finder.findRequiredViewAsType(source, R.id.ll_motor_temperature, "field 'mLlMotorTemperature'", AutoLinearLayout.class);
        // The settings section mixes clickable rows, mLlCustomizeSidelights through mLlMph, with
        // the max sound seek bar and its layout, which stay plain.
        target.mLlSettingsTitle = finder.findRequiredViewAsType(source, R.id.ll_settings_title, "field 'mLlSettingsTitle'", AutoLinearLayout.class);
        view = finder.findRequiredView(source, R.id.ll_customize_sidelights, "field 'mLlCustomizeSidelights' and method 'onClick'");
        target.mLlCustomizeSidelights = finder.castView(view, R.id.ll_customize_sidelights, "field 'mLlCustomizeSidelights'", AutoLinearLayout.class);
        sidelightsView = view;
        view.setOnClickListener(new CarFunctionOldSidelightsClickListener(target));
        view = finder.findRequiredView(source, R.id.ll_customize_music, "field 'mLlCustomizeMusic' and method 'onClick'");
        target.mLlCustomizeMusic = finder.castView(view, R.id.ll_customize_music, "field 'mLlCustomizeMusic'", AutoLinearLayout.class);
        musicView = view;
        view.setOnClickListener(new CarFunctionOldMusicClickListener(target));
        // No listener is attached to the seek bar here, so any change listener on it is set
        // elsewhere and unbind does not remove it.
        target.mSbMaxSound = finder.findRequiredViewAsType(source, R.id.sb_max_sound, "field 'mSbMaxSound'", SeekBar.class);
        target.mLlMaxSound = finder.findRequiredViewAsType(source, R.id.ll_max_sound, "field 'mLlMaxSound'", AutoLinearLayout.class);
        view = finder.findRequiredView(source, R.id.ll_calibrate, "field 'mLlCalibrate' and method 'onClick'");
        target.mLlCalibrate = finder.castView(view, R.id.ll_calibrate, "field 'mLlCalibrate'", AutoLinearLayout.class);
        calibrateView = view;
        view.setOnClickListener(new CarFunctionOldCalibrateClickListener(target));
        view = finder.findRequiredView(source, R.id.ll_stiffness, "field 'mLlStiffness' and method 'onClick'");
        target.mLlStiffness = finder.castView(view, R.id.ll_stiffness, "field 'mLlStiffness'", AutoLinearLayout.class);
        stiffnessView = view;
        view.setOnClickListener(new CarFunctionOldStiffnessClickListener(target));
        view = finder.findRequiredView(source, R.id.ll_firmware_update, "field 'mLlFirmwareUpdate' and method 'onClick'");
        target.mLlFirmwareUpdate = finder.castView(view, R.id.ll_firmware_update, "field 'mLlFirmwareUpdate'", AutoLinearLayout.class);
        firmwareUpdateView = view;
        view.setOnClickListener(new CarFunctionOldFirmwareUpdateClickListener(target));
        view = finder.findRequiredView(source, R.id.ll_ble_psd, "field 'mLlBlePsd' and method 'onClick'");
        target.mLlBlePsd = finder.castView(view, R.id.ll_ble_psd, "field 'mLlBlePsd'", AutoLinearLayout.class);
        blePsdView = view;
        view.setOnClickListener(new CarFunctionOldBlePasswordClickListener(target));
        view = finder.findRequiredView(source, R.id.ll_diagnose, "field 'mLlDiagnose' and method 'onClick'");
        target.mLlDiagnose = finder.castView(view, R.id.ll_diagnose, "field 'mLlDiagnose'", AutoLinearLayout.class);
        diagnoseView = view;
        view.setOnClickListener(new CarFunctionOldDiagnoseClickListener(target));
        // The mLlMph row is paired with CarFunctionOldUnitClickListener, the last of the ten click
        // bindings.
        view = finder.findRequiredView(source, R.id.ll_mph, "field 'mLlMph' and method 'onClick'");
        target.mLlMph = finder.castView(view, R.id.ll_mph, "field 'mLlMph'", AutoLinearLayout.class);
        mphView = view;
        view.setOnClickListener(new CarFunctionOldUnitClickListener(target));
        // The remaining lookups are value and device-info views without listeners. Each lookup is
        // independent, so their order among themselves does not matter.
        target.mTvMaxSound = finder.findRequiredViewAsType(source, R.id.tv_max_sound, "field 'mTvMaxSound'", TextView.class);
        target.mTvStiffness = finder.findRequiredViewAsType(source, R.id.tv_stiffness, "field 'mTvStiffness'", TextView.class);
        target.mTvMetric = finder.findRequiredViewAsType(source, R.id.tv_metric, "field 'mTvMetric'", TextView.class);
        target.mLlDeviceTitle = finder.findRequiredViewAsType(source, R.id.ll_device_title, "field 'mLlDeviceTitle'", AutoLinearLayout.class);
        target.mTvFirmwareVersion = finder.findRequiredViewAsType(source, R.id.tv_firmware_version, "field 'mTvFirmwareVersion'", TextView.class);
        target.mLlFirmwareVersion = finder.findRequiredViewAsType(source, R.id.ll_firmware_version, "field 'mLlFirmwareVersion'", AutoLinearLayout.class);
        target.mTvHardwareVersion = finder.findRequiredViewAsType(source, R.id.tv_hardware_version, "field 'mTvHardwareVersion'", TextView.class);
        target.mLlHardwareVersion = finder.findRequiredViewAsType(source, R.id.ll_hardware_version, "field 'mLlHardwareVersion'", AutoLinearLayout.class);
        target.mTvDeviceSerial = finder.findRequiredViewAsType(source, R.id.tv_device_serial, "field 'mTvDeviceSerial'", TextView.class);
        target.mLlDeviceSerial = finder.findRequiredViewAsType(source, R.id.ll_device_serial, "field 'mLlDeviceSerial'", AutoLinearLayout.class);
        target.mTvFirmwareUpdate = finder.findRequiredViewAsType(source, R.id.tv_firmware_update, "field 'mTvFirmwareUpdate'", TextView.class);
    }

    @Override
    public final void unbind() {
        // Copies the field into a local so the check and the assignments below use one reference.
        // Null means unbind already ran, and the call throws.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Each of the 48 target fields assigned in the constructor is reset here. A field added to
        // the constructor needs a matching line here, or the old view stays referenced from the
        // fragment.
        target.mOtherButton = null;
        target.mCloseBtn = null;
        target.mTitleTx = null;
        target.mLinearLayout1 = null;
        target.mLlBluetoothTitle = null;
        target.mSwBluetooth = null;
        target.mLlBluetoothCheck = null;
        target.mLlBatteryTitle = null;
        target.mTvBatteryPercent = null;
        target.mLlBatteryPercent = null;
        target.mTvBatteryVoltage = null;
        target.mLlBatteryVoltage = null;
        target.mTvCapacityLeft = null;
        target.mLlCapacityLeft = null;
        target.mTvBatteryTemperature = null;
        target.mLlBatteryTemperature = null;
        target.mTvBatterySerial = null;
        target.mLlBatterySerial = null;
        target.mLlControllerTitle = null;
        target.mTvControllerTemperature = null;
        target.mLlControllerTemperature = null;
        target.mLlMotorTitle = null;
        target.mTvMotorPower = null;
        target.mLlMotorPower = null;
        target.mTvMotorTemperature = null;
        target.mLlMotorTemperature = null;
        target.mLlSettingsTitle = null;
        target.mLlCustomizeSidelights = null;
        target.mLlCustomizeMusic = null;
        target.mSbMaxSound = null;
        target.mLlMaxSound = null;
        target.mLlCalibrate = null;
        target.mLlStiffness = null;
        target.mLlFirmwareUpdate = null;
        target.mLlBlePsd = null;
        target.mLlDiagnose = null;
        target.mLlMph = null;
        target.mTvMaxSound = null;
        target.mTvStiffness = null;
        target.mTvMetric = null;
        target.mLlDeviceTitle = null;
        target.mTvFirmwareVersion = null;
        target.mLlFirmwareVersion = null;
        target.mTvHardwareVersion = null;
        target.mLlHardwareVersion = null;
        target.mTvDeviceSerial = null;
        target.mLlDeviceSerial = null;
        target.mTvFirmwareUpdate = null;

        // Listeners are removed through the binder's own raw views, because the target's fields
        // are already null at this point. Each binder field is nulled right after.
        closeButton.setOnClickListener(null);
        closeButton = null;
        bluetoothSwitchView.setOnClickListener(null);
        bluetoothSwitchView = null;
        sidelightsView.setOnClickListener(null);
        sidelightsView = null;
        musicView.setOnClickListener(null);
        musicView = null;
        calibrateView.setOnClickListener(null);
        calibrateView = null;
        stiffnessView.setOnClickListener(null);
        stiffnessView = null;
        firmwareUpdateView.setOnClickListener(null);
        firmwareUpdateView = null;
        blePsdView.setOnClickListener(null);
        blePsdView = null;
        diagnoseView.setOnClickListener(null);
        diagnoseView = null;
        mphView.setOnClickListener(null);
        mphView = null;

        // Clearing target marks this binder as used; any later unbind call hits the
        // IllegalStateException above.
        this.target = null;
    }
}

/*
 * Drives the three-button row of the car screen. updateButtons picks a type code for each slot
 * from the car's brand, and onBindViewHolder turns each code into an icon and a label, using the
 * current CarData and the BleManager connection state. Each bound container carries its type code
 * as a tag, and CarSpeedButtonClickListener reads that tag on tap to choose the action. The codes
 * have meaning only through this switch and the matching switch in the listener, so the two must
 * change together.
 */
package com.dormelin.module.Cars;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.dormelin.MyCars.CarData;
import com.dormelin.ble.R;
import com.dormelin.bluetooth.BleManager;
import com.dormelin.util.AppConfig;
import com.dormelin.util.CarState;
import com.dormelin.util.DriveMode;
import com.dormelin.util.MyApplication;

public final class CarSpeedButtonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds the type code for each slot. It stays all 0 until updateButtons runs, and 0 falls to
     * the default case, which draws an empty button.
     */
    private int[] buttonTypes = new int[3];
    private LayoutInflater inflater;
    Context context;
    CarData carData;
    BleManager bluetoothManager;

    public CarSpeedButtonAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        carData = MyApplication.getInstance().getCurrentCar();
        bluetoothManager = BleManager.getInstance();
    }

    /**
     * The branches are tested top to bottom and the first match wins. Slot 0 is always 8, the
     * connection button. Example: brand "30" gives 8, 2, 4; series 8 first gets 8, 2, 4, and then
     * slot 2 becomes 5. This method does not call notifyDataSetChanged, so the caller must refresh
     * the list.
     */
    public final void updateButtons(CarData carData) {
        this.carData = carData;

        String brand = this.carData.getBrand();
        if (AppConfig.isSeries(brand, "1") || "30".equals(brand)) {
            buttonTypes[0] = 8;
            buttonTypes[1] = 2;
            buttonTypes[2] = 4;
        }
        else if (AppConfig.isSeries(brand, "5") || AppConfig.isSeries(brand, "8")) {
            buttonTypes[0] = 8;
            buttonTypes[1] = 2;
            buttonTypes[2] = 4;
            if (AppConfig.isSeries(brand, "8"))
                buttonTypes[2] = 5;
        } else if (AppConfig.isSeries(brand, "6")) {
            buttonTypes[0] = 8;
            buttonTypes[1] = 3;
            buttonTypes[2] = 1;
            // Inside the series-6 branch, brands "62" and "64" swap the mode and lock buttons for
            // light and light setting, which gives 8, 2, 5 instead of 8, 3, 1.
            if ("62".equals(brand) || "64".equals(brand)) {
                buttonTypes[1] = 2;
                buttonTypes[2] = 5;
            }
        } else if ("70".equals(brand)) {
            buttonTypes[0] = 8;
            buttonTypes[1] = 1;
            buttonTypes[2] = 6;
        } else if (AppConfig.isSeries(brand, "9")) {
            buttonTypes[0] = 8;
            buttonTypes[1] = 9;
            buttonTypes[2] = 6;
        } else if ("170".equals(brand)) {
            buttonTypes[0] = 8;
            buttonTypes[1] = 10;
            buttonTypes[2] = 6;
        } else {
            // Any brand not matched above gets connect, mode and power.
            buttonTypes[0] = 8;
            buttonTypes[1] = 3;
            buttonTypes[2] = 4;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CarSpeedButtonHolder(inflater.inflate(R.layout.recyclerview_item_car_speed_button, parent, false), this);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CarSpeedButtonHolder buttonHolder = (CarSpeedButtonHolder) holder;
        // The tag is the only link to the click handler, which casts it back to int to choose the
        // action.
        buttonHolder.container.setTag(buttonTypes[position]);
        switch (buttonTypes[position]) {
            case 1:
                // Type 1 is a lock toggle: the label offers the opposite of the current state,
                // unlock while locked and lock otherwise.
                if (carData.getDeviceInfo() == CarState.lock) {
                    buttonHolder.icon.setImageResource(R.drawable.button_car_unlock);
                    buttonHolder.label.setText(R.string.mycar_main_unlock);
                } else {
                    buttonHolder.icon.setImageResource(R.drawable.button_car_lock);
                    buttonHolder.label.setText(R.string.mycar_main_lock);
                }
                break;
            case 2:
                buttonHolder.icon.setImageResource(R.drawable.button_car_light);
                // A getState() value of 1 is read as lights on. This is the same flag the click
                // listener flips after it sends a light command.
                if (carData.getState() == 1)
                    buttonHolder.label.setText(R.string.turn_off_light);
                else
                    buttonHolder.label.setText(R.string.turn_on_light);
                break;
            case 3:
                String brand = carData.getBrand();
                DriveMode driveMode = carData.getSettings();
                CarState carState = carData.getDeviceInfo();
                buttonHolder.icon.setImageResource(R.drawable.button_car_mode);
                buttonHolder.label.setText(R.string.mycar_main_mode);
                // Series-6 brands show the drive mode name. Any other DriveMode keeps the generic
                // mode label set just above.
                if (AppConfig.isSeries(brand, "6")) {
                    if (driveMode == DriveMode.bldc)
                        buttonHolder.label.setText(R.string.bldcmodel);
                    else if (driveMode == DriveMode.foc)
                        buttonHolder.label.setText(R.string.focmodel);
                    else if (driveMode == DriveMode.accelerator)
                        buttonHolder.label.setText(R.string.l8_accelerator_mode);
                    else if (driveMode == DriveMode.glide)
                        buttonHolder.label.setText(R.string.l8_glide_mode);
                } else {
                    // Other brands show rookie for both rookie and smoothly. In general mode the
                    // label follows the carry or idle car state, and any other mode keeps the
                    // generic label.
                    if (driveMode == DriveMode.rookie || driveMode == DriveMode.smoothly) {
                        buttonHolder.label.setText(R.string.mycar_main_rookie);
                    } else if (driveMode == DriveMode.general) {
                        if (carState == CarState.carry)
                            buttonHolder.label.setText(R.string.mycar_main_carry);
                        else
                            buttonHolder.label.setText(R.string.mycar_main_idle);
                    }
                }

                break;
            case 4:
                brand = carData.getBrand();
                carState = carData.getDeviceInfo();
                buttonHolder.icon.setImageResource(R.drawable.button_car_turn_on);
                // For series 1 and "30", a car that is locked is labelled boot, as is one that is
                // shut down. Every other case offers shutdown.
                if (AppConfig.isSeries(brand, "1") || "30".equals(brand)) {
                    if (carState == CarState.shutdown)
                        buttonHolder.label.setText(R.string.mycar_main_boot);
                    else if (carState == CarState.lock)
                        buttonHolder.label.setText(R.string.mycar_main_boot);
                    else
                        buttonHolder.label.setText(R.string.mycar_main_shutdown);
                } else {
                    if (carState == CarState.shutdown)
                        buttonHolder.label.setText(R.string.mycar_main_boot);
                    else
                        buttonHolder.label.setText(R.string.mycar_main_shutdown);
                }
                break;
            case 5:
                buttonHolder.icon.setImageResource(R.drawable.button_car_light_setting);
                buttonHolder.label.setText(R.string.mycar_function_lightSetting);
                break;
            case 6:
                buttonHolder.icon.setImageResource(R.drawable.button_car_check);
                buttonHolder.label.setText(R.string.mycar_function_check);
                break;
            case 7:
                buttonHolder.icon.setImageResource(R.drawable.button_car_cruise);
                // An index of 1 is read as cruise on, so the label offers to close it.
                if (carData.getIndex() == 1)
                    buttonHolder.label.setText(R.string.p1_cruise_close);
                else
                    buttonHolder.label.setText(R.string.p1_cruise_open);
                break;
            case 8:
                // The container is first made unclickable because the holder may be reused. It
                // becomes clickable only when connected, or when idle and able to connect, so taps
                // are ignored while Bluetooth is missing, switched off or in the middle of
                // connecting.
                buttonHolder.container.setClickable(false);
                buttonHolder.icon.setImageResource(R.drawable.button_car_connect);
                if (!bluetoothManager.isBluetoothSupported()) {
                    buttonHolder.label.setText(R.string.bluetooth_button_no_support);
                } else if (!bluetoothManager.isBluetoothEnabled()) {
                    buttonHolder.label.setText(R.string.bluetooth_close);
                } else if (bluetoothManager.isConnecting()) {
                    buttonHolder.label.setText(R.string.mycar_main_connecting);
                } else if (bluetoothManager.isConnected()) {
                    buttonHolder.container.setClickable(true);
                    buttonHolder.label.setText(R.string.mycar_main_connected);
                } else {
                    buttonHolder.container.setClickable(true);
                    buttonHolder.label.setText(R.string.mycar_main_connect);
                }
                break;
            case 9:
                buttonHolder.icon.setImageResource(R.drawable.button_car_route);
                buttonHolder.label.setText(R.string.mycar_function_myroute);
                break;
            case 10:
                buttonHolder.icon.setImageResource(R.drawable.button_car_control);
                buttonHolder.label.setText(R.string.mycar_function_control);
                break;
            default:
                buttonHolder.icon.setImageDrawable(null);
                buttonHolder.label.setText("");
                break;
        }
    }

    @Override
    public final int getItemCount() {
        // Fixed at three to match buttonTypes, which position indexes directly.
        return 3;
    }
}

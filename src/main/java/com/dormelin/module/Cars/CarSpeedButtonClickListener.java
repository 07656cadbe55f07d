/*
 * Handles a tap on one of the three car buttons by reading the type code that
 * CarSpeedButtonAdapter stored in the container tag. The connection button (8) toggles the
 * BleManager connection and works while disconnected. Every other type first needs a live
 * connection; it then sends command frames built by CarDataCodec, opens a settings or check
 * activity, or shows a toast saying why the current car state refuses the action. The adapter,
 * context, car data and Bluetooth manager are all fetched through the holder's weak adapter
 * reference at tap time, so the listener acts on whatever car the adapter holds at that moment.
 */
package com.dormelin.module.Cars;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.dormelin.MyCars.BrightLightListActivity;
import com.dormelin.MyCars.CarData;
import com.dormelin.MyCars.Check.CheckForE1Activity;
import com.dormelin.MyCars.CheckL6Activity;
import com.dormelin.MyCars.CheckVActivity;
import com.dormelin.MyCars.MyCarControlActivity;
import com.dormelin.MyCars.lightSettingForL8.LightSettingForL8Activity;
import com.dormelin.ble.R;
import com.dormelin.bluetooth.BleManager;
import com.dormelin.bluetooth.CarDataCodec;
import com.dormelin.module.go.helper.ToastUtils;
import com.dormelin.util.AppConfig;
import com.dormelin.util.CarState;
import com.dormelin.util.DriveMode;

final class CarSpeedButtonClickListener implements View.OnClickListener {
    /**
     * The holder supplies both the tapped container, whose tag selects the action, and the weak
     * reference to the adapter.
     */
    private CarSpeedButtonHolder holder;

    CarSpeedButtonClickListener(CarSpeedButtonHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        // Any exception is logged and ends the tap with no feedback. This includes a null adapter after the weak
        // reference is cleared and a failed cast.
        try {
            BleManager bluetoothManager = holder.adapterRef.get().bluetoothManager;
            Context context = holder.adapterRef.get().context;
            CarData carData = holder.adapterRef.get().carData;
            if ((int) holder.container.getTag() == 8) {
                // Returns before touching Bluetooth when checkCarChosen returns false.
                if (!com.dormelin.util.CommonUtils.checkCarChosen(context, carData))
                    return;
                if (bluetoothManager.isBluetoothSupported()) {
                    // When connected, scanning is turned off before disconnecting. When neither
                    // connected nor connecting, scanning is turned on and a connection is started.
                    // While a connection is in progress the tap changes nothing.
                    if (bluetoothManager.isConnected()) {
                        bluetoothManager.setScanEnabled(false);
                        bluetoothManager.disconnect();
                    } else if (!bluetoothManager.isConnecting() && !bluetoothManager.isConnected()) {
                        bluetoothManager.setScanEnabled(true);
                        bluetoothManager.connect(null);
                        // This toast appears after connect has already been called, when the car's
                        // serial number fails isValidAddress; the connection attempt is not
                        // stopped here.
                        if (!bluetoothManager.isValidAddress(carData.getSerialNumber()))
                            Toast.makeText(context, R.string.bluetooth_address, Toast.LENGTH_LONG).show();
                    }
                }
                // Rebinds all buttons so the connect label shows the new Bluetooth state.
                holder.adapterRef.get().notifyDataSetChanged();
            } else if (!bluetoothManager.isConnected()) {
                Toast.makeText(context, R.string.bluetooth_no_connect, Toast.LENGTH_SHORT).show();
                return;
            } else {
                switch ((int) holder.container.getTag()) {
                    case 1:
                        String brand = carData.getBrand();
                        CarState carState = carData.getDeviceInfo();
                        // The lock toggle checks in order. A locked car is always unlocked, and a
                        // moving car (speed not 0.0) is refused. A series 1 or "30" car can be
                        // locked only when it is already shut down, and other brands lock at once.
                        if (carState == CarState.lock)
                            bluetoothManager.sendPacket(CarDataCodec.createSingleByteFrame((byte) 0x04)); // unlock
                        else if (carData.getSpeed() != 0.0)
                            Toast.makeText(context, R.string.mycar_main_drive_lock, Toast.LENGTH_SHORT).show();
                        else if (AppConfig.isSeries(brand, "1") || "30".equals(brand)) {
                            if (carState == CarState.shutdown)
                                bluetoothManager.sendPacket(CarDataCodec.createSingleByteFrame((byte) 0x03)); // lock
                            else
                                Toast.makeText(context, R.string.mycar_status_setting_not_shutdown, Toast.LENGTH_SHORT).show();
                        } else {
                            bluetoothManager.sendPacket(CarDataCodec.createSingleByteFrame((byte) 0x03)); // lock
                        }
                        break;
                    case 2:
                        // Brands "62" and "64" use their own single-byte light commands; other
                        // brands send a KEY_LIGHT payload of 0 or 1. In both cases the local state
                        // flag is flipped right after sending, without waiting for the car, and
                        // the buttons are rebound so the label follows.
                        switch (carData.getBrand()){
                            case "62":
                            case "64":
                                if (carData.getState() == 1) {
                                    bluetoothManager.sendPacket(CarDataCodec.createSingleByteFrame((byte) 0x0C)); // turn off light
                                    carData.setState(0);
                                    holder.adapterRef.get().notifyDataSetChanged();
                                } else {
                                    bluetoothManager.sendPacket(CarDataCodec.createSingleByteFrame((byte) 0x0B)); // turn on light
                                    carData.setState(1);
                                    holder.adapterRef.get().notifyDataSetChanged();
                                }
                                break;
                            default:
                                if (carData.getState() == 1) {
                                    bluetoothManager.sendPacket(CarDataCodec.createPayloadFrame(AppConfig.KEY_LIGHT, 0)); // turn off light
                                    carData.setState(0);
                                    holder.adapterRef.get().notifyDataSetChanged();
                                } else {
                                    bluetoothManager.sendPacket(CarDataCodec.createPayloadFrame(AppConfig.KEY_LIGHT, 1)); // turn on light
                                    carData.setState(1);
                                    holder.adapterRef.get().notifyDataSetChanged();
                                }
                                break;
                        }


                        break;
                    case 3:
                        brand = carData.getBrand();
                        carState = carData.getDeviceInfo();
                        DriveMode driveMode = carData.getSettings();
                        // Series-6 brands change mode only at speed 0.0. One frame is sent for foc
                        // or glide and another for bldc or accelerator; any other mode sends
                        // nothing.
                        if (AppConfig.isSeries(brand, "6")) {
                            if (carData.getSpeed() == 0.0) {
                                if (driveMode == DriveMode.foc || driveMode == DriveMode.glide)
                                    bluetoothManager.sendPacket(CarDataCodec.createSingleByteFrame((byte) 0x0D));
                                else if (driveMode == DriveMode.bldc || driveMode == DriveMode.accelerator)
                                    bluetoothManager.sendPacket(CarDataCodec.createSingleByteFrame((byte) 0x0E));
                            } else
                                Toast.makeText(context, R.string.mycar_main_drive_mode, Toast.LENGTH_SHORT).show();
                        } else {
                            // Other brands pick the frame from the drive mode first and then from
                            // the car state; the first matching condition wins.
                            if (driveMode == DriveMode.rookie || driveMode == DriveMode.smoothly)
                                bluetoothManager.sendPacket(CarDataCodec.createSingleByteFrame((byte) 0x07));
                            else if (carState == CarState.idle)
                                bluetoothManager.sendPacket(CarDataCodec.createSingleByteFrame((byte) 0x08));
                            else if (carState == CarState.carry) {
                                // These two frames are sent in this order, and the same pair is
                                // sent in the drive-and-general case below.
                                bluetoothManager.sendPacket(CarDataCodec.createSingleByteFrame((byte) 0x09));
                                bluetoothManager.sendPacket(CarDataCodec.createSingleByteFrame((byte) 0x06));
                            } else if (carState == CarState.remoteControl)
                                Toast.makeText(context, R.string.mycar_main_control_mode, Toast.LENGTH_SHORT).show();
                            else if (carState == CarState.drive && driveMode == DriveMode.rookie)
                                bluetoothManager.sendPacket(CarDataCodec.createSingleByteFrame((byte) 0x07));
                            else if (carState == CarState.drive && driveMode == DriveMode.general) {
                                bluetoothManager.sendPacket(CarDataCodec.createSingleByteFrame((byte) 0x09));
                                bluetoothManager.sendPacket(CarDataCodec.createSingleByteFrame((byte) 0x06));
                            }
                        }
                        break;

                    case 4:
                        brand = carData.getBrand();
                        carState = carData.getDeviceInfo();
                        // By operator precedence this reads (not series 1 and not "30") or not
                        // locked. The power button is therefore refused only for a locked series 1
                        // or "30" car, which gets the lock_no_setting toast.
                        if (!AppConfig.isSeries(brand, "1") && !"30".equals(brand) || carState != CarState.lock) {
                            // A shut-down car is started and remote control is refused. Otherwise
                            // the car must be stationary, and in carry state a 0x09 frame is sent
                            // before the 0x05 one.
                            if (carState == CarState.shutdown)
                                bluetoothManager.sendPacket(CarDataCodec.createSingleByteFrame((byte) 0x02)); // start up
                            else if (carState == CarState.remoteControl)
                                Toast.makeText(context, R.string.mycar_main_control_shutdown, Toast.LENGTH_SHORT).show();
                            else if (carData.getSpeed() == 0.0) {
                                if (carState == CarState.carry) {
                                    bluetoothManager.sendPacket(CarDataCodec.createSingleByteFrame((byte) 0x09));
                                    bluetoothManager.sendPacket(CarDataCodec.createSingleByteFrame((byte) 0x05));
                                } else
                                    bluetoothManager.sendPacket(CarDataCodec.createSingleByteFrame((byte) 0x05));
                            } else
                                Toast.makeText(context, R.string.mycar_main_drive_mode, Toast.LENGTH_SHORT).show();
                        } else
                            Toast.makeText(context, R.string.mycar_main_lock_no_setting, Toast.LENGTH_SHORT).show();
                        break;
                    case 5:
                        // Only the listed brands react; any other brand does nothing here. Brands
                        // "62" and "64" also require speed 0.0.
                        switch (carData.getBrand()){
                            case "62":
                            case "64":
                                if (carData.getSpeed() == 0.0) {
                                    Intent intent = new Intent(context, LightSettingForL8Activity.class);
                                    context.startActivity(intent);
                                } else
                                    ToastUtils.showToastRes(context, R.string.let_car_peace);
                                break;
                            case "30":
                            case "80":
                            case "85":
                                Intent intent = new Intent(context, BrightLightListActivity.class);
                                // BrightLightListActivity receives the brand under the "carType"
                                // extra.
                                intent.putExtra("carType", carData.getBrand());
                                context.startActivity(intent);
                                break;
                        }
                        break;
                    case 6:
                        brand = carData.getBrand();
                        // The check screen is chosen by brand; a brand that matches none of these
                        // opens nothing.
                        if (AppConfig.isSeries(brand, "5")) {
                            Intent intent = new Intent(context, CheckVActivity.class);
                            context.startActivity(intent);
                        } else if (AppConfig.isSeries(brand, "6")) {
                            Intent intent = new Intent(context, CheckL6Activity.class);
                            context.startActivity(intent);
                        } else if ("70".equals(brand)) {
                            Intent intent = new Intent(context, CheckForE1Activity.class);
                            context.startActivity(intent);
                        } else if (AppConfig.isSeries(brand, "9") || "170".equals(brand)) {
                            Intent intent = new Intent(context, CheckForCActivity.class);
                            context.startActivity(intent);
                        }
                        break;
                    case 7:
                        // The cruise toggle sends one frame and sets index 0 when the index is 1;
                        // otherwise it sends the other frame and sets index 1. The index is
                        // updated locally, without waiting for a reply.
                        if (carData.getIndex() == 1) {
                            bluetoothManager.sendPacket(CarDataCodec.createSingleByteFrame((byte) 0x07));
                            carData.setIndex(0);
                            holder.adapterRef.get().notifyDataSetChanged();
                        } else {
                            bluetoothManager.sendPacket(CarDataCodec.createSingleByteFrame((byte) 0x06));
                            carData.setIndex(1);
                            holder.adapterRef.get().notifyDataSetChanged();
                        }
                        break;
                    case 9:
                        // Needs the adapter's context to be an Activity.
                        com.dormelin.util.CommonUtils.openCarFeature((Activity)context, 3);
                        break;
                    case 10:
                        context.startActivity(new Intent(context, MyCarControlActivity.class));
                        break;
                }
            }
        } catch (Exception e) {
            Log.e("CarSpeedButtonClick", "Button tap failed", e);
        }


    }
}

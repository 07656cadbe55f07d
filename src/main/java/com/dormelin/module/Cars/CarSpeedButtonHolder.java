/*
 * Holds the views of one car speed button and wires up its tap handler. The adapter is kept
 * through a WeakReference. The container gets a fixed 100 dp height, and it gets a
 * CarSpeedButtonClickListener only when BleManager reports Bluetooth support, so on devices
 * without Bluetooth no button reacts to taps.
 */
package com.dormelin.module.Cars;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dormelin.ble.R;
import com.dormelin.util.DensityUtil;

import java.lang.ref.WeakReference;

final class CarSpeedButtonHolder extends RecyclerView.ViewHolder {
    WeakReference<CarSpeedButtonAdapter> adapterRef;
    LinearLayout container;
    ImageView icon;
    TextView label;

    public CarSpeedButtonHolder(View itemView, CarSpeedButtonAdapter adapter) {
        super(itemView);
        adapterRef = new WeakReference<>(adapter);
        container = (LinearLayout) itemView.findViewById(R.id.llayout);

        ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
        layoutParams.height = DensityUtil.dpToPx(100.0F);
        container.setLayoutParams(layoutParams);

        icon = (ImageView) itemView.findViewById(R.id.imageView);
        label = (TextView) itemView.findViewById(R.id.textView);
        // The caller still holds the adapter during construction, so get() returns it here.
        if (adapterRef.get().bluetoothManager.isBluetoothSupported())
            container.setOnClickListener(new CarSpeedButtonClickListener(this));
    }
}

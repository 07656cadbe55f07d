/*
 * Feeds a RecyclerView from itemTypes, a list of integer codes in which each entry is one row and
 * also that row's view type. The constructor reads the lamp states once over Bluetooth and then
 * lays out the codes. onCreateViewHolder maps each code to one of three layouts held by two holder
 * classes, and onBindViewHolder fills the row and attaches the listener for its code. The
 * listeners reach back into the package-visible context, bleConnection and itemTypes fields, and
 * AtmosphereLampCheckListener inserts and removes codes and notifies this adapter, so the
 * positions of the codes matter.
 */
package com.dormelin.MyCars.lightSettingForL8;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.dormelin.ble.R;
import com.dormelin.MyInformation.frame.SocketPacket;
import com.dormelin.bluetooth.BleManager;
import com.dormelin.util.AppConfig;
import com.dormelin.util.AppConstants;

import java.util.ArrayList;

/**
 * 灯光设置
 * 用于灯光设置列表item的加载
 */
public final class LightSettingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used for inflating, for toasts, and by the listeners for starting activities.
     */
    Context context;
    //存储列表item的类型
    ArrayList<Integer> itemTypes;
    private LayoutInflater inflater;
    /**
     * Shared BleManager instance; the listeners send their packets through this same field.
     */
    BleManager bleConnection = BleManager.getInstance();
    //前灯和氛围灯的状态
    private int headLampOn;
    /**
     * Both states stay 0 unless loadLampState reads them. Only the value 1 shows a switch as on.
     */
    private int atmosphereLampOn;

    public LightSettingAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        itemTypes = new ArrayList<>();
        //氛围灯开关
        itemTypes.add(2);
        // loadLampState has to run before the check below, because atmosphereLampOn is still 0
        // until the device has been read. With the lamp on, the list becomes [2, 3, 5, 4];
        // otherwise it is [2, 4].
        loadLampState();
        //如果氛围灯开着，加入氛围灯的附加项
        if (atmosphereLampOn == 1) {
            itemTypes.add(1, 3);
            itemTypes.add(2, 5);
        }
        //尾灯模式
        itemTypes.add(4);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;

        // Codes 0 and 2 get the type_1 switch layout and codes 4 and 5 the type_2 mode layout. Any
        // other code, such as 3, gets the type_3 layout, which is also held by
        // SwitchItemViewHolder.
        switch (viewType) {
            case 0:
            case 2:
                view = inflater.inflate(R.layout
                        .recyclerview_item_light_setting_for_l8_type_1, parent, false);
                return new SwitchItemViewHolder(view);
            case 4:
            case 5:
                view = inflater.inflate(R.layout
                        .recyclerview_item_light_setting_for_l8_type_2, parent, false);
                return new ModeItemViewHolder(view);
            default:
                view = inflater.inflate(R.layout
                        .recyclerview_item_light_setting_for_l8_type_3, parent, false);
                return new SwitchItemViewHolder(view);
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A SwitchItemViewHolder bound for code 3 matches no case below, so its row shows the
        // type_3 layout as inflated.
        if(holder instanceof SwitchItemViewHolder) {
            SwitchItemViewHolder viewHolder = (SwitchItemViewHolder) holder;
            switch (itemTypes.get(position)) {
                //前灯
                case 0:
                    viewHolder.titleView.setText(R.string
                            .SCV_light_setting_for_L8_head_lamp);
                    // Keep setChecked ahead of setOnCheckedChangeListener: a freshly created
                    // holder has no listener yet, so restoring the stored state sends no packet.
                    if (headLampOn == 1) {
                        viewHolder.toggleSwitch.setChecked(true);
                    } else {
                        viewHolder.toggleSwitch.setChecked(false);
                    }
                    viewHolder.underline1.setVisibility(View.VISIBLE);
                    viewHolder.underline2.setVisibility(View.GONE);
                    //设置开关监听器
                    viewHolder.toggleSwitch.setOnCheckedChangeListener
                            (new HeadLampCheckListener(this));
                    break;
                //氛围灯
                case 2:
                    viewHolder.titleView.setText(R.string
                            .SCV_light_setting_for_L8_atmosphere_lamp);
                    if (atmosphereLampOn == 1) {
                        viewHolder.toggleSwitch.setChecked(true);
                    } else {
                        viewHolder.toggleSwitch.setChecked(false);
                    }
                    //如果用户点击氛围灯的开关，则会根据开关状态显示或隐藏氛围灯颜色设置
                    viewHolder.toggleSwitch.setOnCheckedChangeListener(new
                            AtmosphereLampCheckListener(this));
                    viewHolder.underline1.setVisibility(View.GONE);
                    viewHolder.underline2.setVisibility(View.VISIBLE);
                    break;
            }
        } else if(holder instanceof ModeItemViewHolder) {
            ModeItemViewHolder viewHolder = (ModeItemViewHolder) holder;
            switch (itemTypes.get(position)) {
                //尾灯
                case 4:
                    viewHolder.modeText.setText(R.string.SCV_light_setting_for_L8_tail_lamp_mode);
                    viewHolder.underline1.setVisibility(View.VISIBLE);
                    viewHolder.underline2.setVisibility(View.GONE);
                    viewHolder.modeLayout.setOnClickListener(new TailLampModeClickListener(this));
                    break;
                //氛围灯模式
                case 5:
                    viewHolder.modeText.setText(R.string
                            .SCV_light_setting_for_L8_atmosphere_lamp_mode);
                    viewHolder.underline1.setVisibility(View.GONE);
                    viewHolder.underline2.setVisibility(View.VISIBLE);
                    viewHolder.modeLayout.setOnClickListener(
                            new AtmosphereLampModeClickListener(this));
                    break;
            }
        }
    }

    @Override
    public final int getItemViewType(int position) {
        // RecyclerView passes this code back as the viewType argument of onCreateViewHolder.
        return itemTypes.get(position);
    }

    @Override
    public final int getItemCount() {
        return itemTypes.size();
    }

    //通过蓝牙读取前灯和氛围灯的状态
    private void loadLampState() {
        // When disconnected, only a toast is shown and both states stay 0.
        if (bleConnection.isConnected()) {
            SocketPacket loadPacket = new SocketPacket();
            loadPacket.type = 8;
            loadPacket.length = 257229076;
            loadPacket.flag = 5;
            loadPacket.compression = AppConstants.UNCOMPRESSED;
            loadPacket.type = (byte) 0xFE;
            loadPacket.reserved[0] = (byte) 0xFF;
            loadPacket.reserved[1] = (byte) 0xFF;
            loadPacket.reserved[2] = (byte) 0xFF;
            loadPacket.reserved[3] = (byte) 0xFF;
            loadPacket.reserved[4] = (byte) 0xFF;
            loadPacket.reserved[5] = (byte) 0xFF;
            loadPacket.reserved[6] = (byte) 0xFF;
            loadPacket.reserved[7] = (byte) 0xFF;
            SocketPacket result = null;
            // The handle from addRequest is reused for every retry and released by removeRequest
            // after the reply has been handled, whether or not a reply arrived.
            int requestHandle = bleConnection.addRequest();
            int repeatCount = 0;
            // Up to three attempts are made, each passing 100 as the wait argument, and the loop
            // stops at the first non-null result. The constructor does not return until this loop
            // ends.
            while (result == null && repeatCount < 3) {
                result = bleConnection.sendAndWait(requestHandle, loadPacket, 100);
                repeatCount++;
            }
            if (result != null && result.body != null) {
                byte[] originBytes = result.body;
                //获取前灯状态
                headLampOn = AppConfig.readInt(4 * 20, originBytes);
                // The guard keeps index 130 (4 * 32 + 2) in range, so a body of 130 bytes or fewer
                // leaves atmosphereLampOn at 0. The byte is sign-extended into the int, so only a
                // stored 1 turns the switch on.
                if(originBytes.length > 4 * 32 + 2) {
                    //氛围灯状态
                    atmosphereLampOn = originBytes[4 * 32 + 2];
                }

            } else {
                // With no reply or no body, both states stay 0 and both switches are shown as off.
                Toast.makeText(context, R.string.bluetooth_receive_data_fail,
                        Toast.LENGTH_SHORT).show();
            }
            bleConnection.removeRequest(requestHandle);
        } else {
            Toast.makeText(context, R.string.bluetooth_connect_break, Toast.LENGTH_SHORT).show();
        }
    }
}

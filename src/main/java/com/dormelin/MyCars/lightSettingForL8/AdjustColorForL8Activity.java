/*
 * Shows the color slots of one light mode in a four-column grid and lets the user edit the
 * selected slot with a color picker. onCreate asks the device for that mode's colors, turns them
 * into opaque ARGB ints and gives the same array to ColorAdapter. Picker changes write into that
 * array and redraw the grid, and lifting a finger off the picker sends the whole array back.
 * Without a "modeID" extra (-1), nothing is requested and the grid stays empty.
 */
package com.dormelin.MyCars.lightSettingForL8;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.github.danielnilsson9.colorpickerview.view.ColorPickerView;
import com.dormelin.MyInformation.frame.SocketPacket;
import com.dormelin.bluetooth.BleManager;
import com.dormelin.ble.R;
import com.dormelin.util.AppConfig;
import com.dormelin.util.AppConstants;
import com.dormelin.util.CommonActivity;
import com.dormelin.util.DeviceInfoConst;

public class AdjustColorForL8Activity extends CommonActivity implements View.OnClickListener, View.OnTouchListener, ColorPickerView.OnColorChangedListener {
    /**
     * 颜色调节控件
     */
    private ColorPickerView colorPicker;
    /**
     * 显示颜色的容器
     */
    private RecyclerView colorList;
    /**
     * 颜色获取的适配器
     */
    private ColorAdapter adapter;
    /**
     * 返回按钮+标题
     */
    private ImageButton backButton;
    private TextView titleView;
    /**
     * 通信工具类
     */
    private BleManager bleManager;
    /**
     * 上次保存的颜色
     */
    private int[] colors;
    /**
     * 当前调色板对应的索引
     */
    private int selectedIndex;
    /**
     * 当前Activity照顾的模式
     */
    private int modeId;

    public AdjustColorForL8Activity() {
        this.bleManager = BleManager.getInstance();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adjust_color_for_l8);

        this.colorList = (RecyclerView) findViewById(R.id.recycler_view);
        this.colorList.setLayoutManager(new GridLayoutManager(this, 4));
        this.colorList.setItemAnimator(null);
        this.backButton = (ImageButton) findViewById(R.id.backBtn);
        this.backButton.setOnClickListener(this);
        this.titleView = (TextView) findViewById(R.id.titleTv);
        this.colorPicker = (ColorPickerView) findViewById(R.id.color_picker_view);
        this.colorPicker.setOnColorChangedListener(this);
        // Editing and sending are split between two listeners: onColorChanged only updates the
        // local array, while onTouch sends it. A drag therefore edits locally, and the release
        // sends once.
        this.colorPicker.setOnTouchListener(this);
        this.adapter = new ColorAdapter(this);
        this.adapter.setColorPicker(this.colorPicker);
        this.colorList.setAdapter(this.adapter);

        // 应该调整颜色的哪一个模式
        this.modeId = getIntent().getIntExtra("modeID", -1);
        if (this.modeId == 12) {
            this.titleView.setText(R.string.SCV_light_setting_for_L8_tail_lamp_mode);
        }

        if (this.modeId != -1) {
            // This id is released by removeRequest at the end of the block, which runs after a
            // success and after both failure toasts.
            int requestId = this.bleManager.addRequest();
            // 构造灯光模块获取协议
            SocketPacket packet = new SocketPacket();
            packet.type = -2;
            packet.length = AppConfig.CMD_LIGHT_COLOR;
            packet.flag = 5;
            // In onTouch, reserved[0..3] take the bytes of the body length; here reserved[0] is 1
            // to match the one-byte body.
            packet.reserved[0] = 1;
            packet.reserved[1] = 0;
            packet.reserved[2] = 0;
            packet.reserved[3] = 0;
            packet.reserved[4] = 0;
            packet.reserved[5] = 0;
            packet.reserved[6] = 0;
            packet.reserved[7] = 0;
            packet.compression = AppConstants.COMPRESSED;
            packet.encryption = DeviceInfoConst.ENCRYPTED;
            // 数据是模式id
            packet.body = new byte[]{(byte) modeId};

            if (this.bleManager.isConnected()) {
                SocketPacket response = null;

                // 狂发, 3次,每次100ms
                for (int count = 0; response == null && count < 3; count++) {
                    response = this.bleManager.sendAndWait(requestId, packet, 100);
                }

                if (response != null && response.body != null) {
                    // 第一个字节是颜色数, 之后每个颜色3字节(R, G, B)
                    byte[] data = response.body;
                    // The count byte is read unsigned, so 0xFF means 255 slots rather than -1.
                    this.colors = new int[data[0] & 0xFF];

                    for (int i = 0; i < this.colors.length; i++) {
                        // Color i needs bytes 3i+1 to 3i+3, so the body must be at least 3i+4
                        // bytes long. Slots beyond a short reply stay 0, which is transparent
                        // black. Example: a count of 2 with a 5-byte body fills slot 0 only.
                        if (data.length >= i * 3 + 4) {
                            this.colors[i] = (data[i * 3 + 1] & 0xFF);
                            this.colors[i] = this.colors[i] << 8 | data[i * 3 + 2] & 0xFF;
                            this.colors[i] = this.colors[i] << 8 | data[i * 3 + 3] & 0xFF;
                            // Alpha is forced to 0xFF, so bytes 12 34 56 become 0xFF123456.
                            this.colors[i] = this.colors[i] | 0xFF000000;
                        }
                    }

                    // The adapter keeps this same array, so onColorChanged writing into colors changes what
                    // the list draws.
                    this.adapter.setColors(this.colors);
                    this.adapter.notifyDataSetChanged();
                } else {
                    // With no reply or no body, colors stays null, so the grid is empty and the
                    // picker callbacks do nothing.
                    Toast.makeText(this, R.string.bluetooth_receive_data_fail, Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, R.string.bluetooth_connect_break, Toast.LENGTH_SHORT).show();
            }
            this.bleManager.removeRequest(requestId);
        }
    }

    /**
     * Writes the picker color into the selected slot of the array shared with the adapter, then
     * rebinds. Rebinding the selected cell sets the picker to the value it already shows.
     */
    public final void onColorChanged(int selectedColor) {
        if (this.colors != null) {
            this.selectedIndex = this.adapter.getSelectedIndex();
            this.colors[selectedIndex] = selectedColor;
            this.adapter.notifyDataSetChanged();
        }
    }

    public boolean onTouch(View view, MotionEvent event) {
        // Only ACTION_UP sends, which gives one write of all colors per drag instead of one per
        // move.
        if (event.getAction() == MotionEvent.ACTION_UP && this.colors != null) {
            int id = this.modeId;
            int[] colorArray = this.colors;

            if (!this.bleManager.isConnected()) {
                Toast.makeText(this, R.string.bluetooth_connect_break, Toast.LENGTH_SHORT).show();
            } else {
                // 模式id|0x80, 颜色数, 之后每个颜色3字节
                byte[] payload = new byte[2 + 3 * colorArray.length];
                // Bit 0x80 is set on the mode id, which the read body sends bare; for example,
                // mode 12 becomes 0x8C.
                payload[0] = ((byte) (id | 0x80));
                payload[1] = ((byte) colorArray.length);
                for (int i = 0; i < colorArray.length; i++) {
                    // Each color takes three bytes, copied from indices 2, 1 and 0 of intToBytes
                    // in that order; index 3 is not sent.
                    byte[] colorBytes = AppConfig.intToBytes(colorArray[i]);
                    payload[(2 + i * 3)] = colorBytes[2];
                    payload[(2 + i * 3 + 1)] = colorBytes[1];
                    payload[(2 + i * 3 + 2)] = colorBytes[0];
                }
                // The body length fills reserved[0..3]; for example, three colors give 2 + 3*3 =
                // 11.
                byte[] lengthBytes = AppConfig.intToBytes(payload.length);
                SocketPacket packet = new SocketPacket();
                packet.type = -2;
                packet.length = AppConfig.CMD_LIGHT_COLOR;
                packet.flag = 5;
                packet.reserved[0] = lengthBytes[0];
                packet.reserved[1] = lengthBytes[1];
                packet.reserved[2] = lengthBytes[2];
                packet.reserved[3] = lengthBytes[3];
                packet.reserved[4] = 0;
                packet.reserved[5] = 0;
                packet.reserved[6] = 0;
                packet.reserved[7] = 0;

                packet.compression = AppConstants.COMPRESSED;
                packet.encryption = DeviceInfoConst.ENCRYPTED;
                packet.body = payload;
                this.bleManager.sendPacket(packet);
            }
        }
        // Returning false leaves the event unconsumed, so the picker still gets the touch and
        // keeps reporting colors.
        return false;
    }

    public void onClick(View view) {
        if (view == this.backButton) {
            finish();
            return;
        }
    }
}

/*
 * Builds the mode list: one row per name in the atmosphere-lamp string array, then an empty row,
 * then the adjust-color row. The constructor asks the connected device which mode is active and
 * stores it in selectedMode. Both click listeners read selectedMode, and ModeClickListener also
 * sets it; context and bleManager are package-visible for those listeners. A check mark shows on
 * the row whose position equals selectedMode.
 */
package com.dormelin.MyCars.lightSettingForL8;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.dormelin.MyInformation.frame.SocketPacket;
import com.dormelin.bluetooth.BleManager;
import com.dormelin.ble.R;
import com.dormelin.util.AppConfig;
import com.dormelin.util.AppConstants;

public final class ModeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private String[] modeNames;
    int selectedMode;
    Context context;
    BleManager bleManager;
    private LayoutInflater inflater;
    private static int VIEW_TYPE_MODE;
    private static int VIEW_TYPE_ADJUST_COLOR;
    private static int VIEW_TYPE_EMPTY;

    public ModeAdapter(Context context) {
        super();
        // Mode 0 is kept when the device is not connected or does not answer.
        this.selectedMode = 0;
        this.modeNames = new String[0];
        this.bleManager = BleManager.getInstance();
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.modeNames = this.context.getResources()
                .getStringArray(R.array.SCV_light_setting_for_L8_atmosphere_lamp_modes);

        // This id is released by removeRequest at the end, which runs after both the success and
        // the failure branches.
        int requestId = this.bleManager.addRequest();

        SocketPacket packet = new SocketPacket();
        // Read request: type 8, the light-mode command, flag 5, uncompressed, with no reserved
        // bytes set and no body. ModeClickListener's write uses the same type and command but puts
        // the mode in reserved[0].
        packet.type = 8;
        packet.length = AppConfig.CMD_LIGHT_MODE;
        packet.flag = 5;
        packet.compression = AppConstants.UNCOMPRESSED;

        if (this.bleManager.isConnected()) {
            SocketPacket response = null;

            // Makes up to three tries with 100 passed as the wait, stopping at the first reply.
            for (int count = 0; response == null && count < 3; count++) {
                response = this.bleManager.sendAndWait(requestId, packet, 100);
            }
            if (response != null) {
                // The active mode is read from the reserved bytes starting at offset 0, where
                // ModeClickListener writes it. A value outside 0..n-1 leaves every row unchecked.
                this.selectedMode = AppConfig.readInt(0, response.reserved);
            } else {
                Toast.makeText(this.context, R.string.bluetooth_receive_data_fail, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this.context, R.string.bluetooth_connect_break, Toast.LENGTH_SHORT).show();
        }

        this.bleManager.removeRequest(requestId);
    }

    static {
        VIEW_TYPE_MODE = 1;
        VIEW_TYPE_ADJUST_COLOR = 2;
        VIEW_TYPE_EMPTY = 3;
    }

    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_MODE) {
            return new ModeViewHolder(this.inflater.inflate(
                    R.layout.recyclerview_item_light_mode_setting_for_l8, parent, false));
        }

        if (viewType == VIEW_TYPE_ADJUST_COLOR) {
            return new UnderlinedViewHolder(this.inflater.inflate(
                    R.layout.recyclerview_item_light_setting_for_l8_type_2, parent, false));
        }

        return new EmptyViewHolder(this.inflater.inflate(
                R.layout.recyclerview_item_light_setting_for_l8_type_3, parent, false));
    }

    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if ((holder instanceof ModeViewHolder)) {
            ModeViewHolder modeHolder = (ModeViewHolder) holder;
            modeHolder.title.setText(this.modeNames[position]);
            // Position 7 swaps to the second underline; every other mode row uses the first.
            switch (position) {
                default:
                    modeHolder.underline1.setVisibility(View.VISIBLE);
                    modeHolder.underline2.setVisibility(View.GONE);
                    break;
                case 7:
                    modeHolder.underline1.setVisibility(View.GONE);
                    modeHolder.underline2.setVisibility(View.VISIBLE);
            }

            // The check mark is reset first because holders are recycled between positions.
            modeHolder.checkImage.setVisibility(View.GONE);

            if (this.selectedMode == position) {
                modeHolder.checkImage.setVisibility(View.VISIBLE);
            }
            modeHolder.layout.setOnClickListener(new ModeClickListener(this, position));
        } else if ((holder instanceof UnderlinedViewHolder)) {
            UnderlinedViewHolder underlinedHolder = (UnderlinedViewHolder) holder;
            underlinedHolder.title.setText(R.string.SCV_light_setting_for_L8_adjust_color);
            underlinedHolder.underline1.setVisibility(View.GONE);
            underlinedHolder.underline2.setVisibility(View.VISIBLE);
            // The listener reads selectedMode when clicked, not when bound, so it opens the colors
            // of whichever mode is current.
            underlinedHolder.layout.setOnClickListener(new AdjustColorClickListener(this));
        }
    }

    /**
     * Example with 8 names: positions 0–7 are modes, 8 is the empty row, 9 is adjust-color, and
     * getItemCount returns 10.
     */
    public final int getItemViewType(int position) {
        if (position < this.modeNames.length) {
            return VIEW_TYPE_MODE;
        }

        if (position == 1 + this.modeNames.length) {
            return VIEW_TYPE_ADJUST_COLOR;
        }

        return VIEW_TYPE_EMPTY;
    }

    public final int getItemCount() {
        return 2 + this.modeNames.length;
    }
}

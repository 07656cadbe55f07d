/*
 * Shows robot action files in a RecyclerView, one row per ActionFile with its name and play time.
 * Each bind gives the row a click listener and a long-press listener. Both hold this adapter and
 * the row's file, and read context, mode and callback from the adapter at the moment they fire, so
 * later changes to those fields reach rows that are already shown.
 */
package com.dormelin.module.Robot.ActionList;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.dormelin.JavaBean.Robot.ActionFile;
import com.dormelin.ble.R;
import com.dormelin.bluetooth.BleManager;

import java.util.ArrayList;

/**
 * 动作列表适配器
 */
public final class ActionFileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Package-private so the row listeners can build toasts and menu dialogs from it.
     */
    Context context;
    private LayoutInflater inflater;
    /**
     * Receives the play, delete, rename, edit and transmit requests from the row listeners; while
     * it is null those requests are dropped.
     */
    public ActionFileOperations callback;
    /**
     * The long-press listener compares this to "Story", "Dance" and "ByHand" to pick a menu; any
     * other value, null included, gets the full four-item menu.
     */
    String mode;

    private ArrayList<ActionFile> files;

    public ActionFileAdapter(Context context, String mode) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        BleManager.getInstance();
        this.mode = mode;
    }

    /**
     * Stores the list reference only; RecyclerView does not redraw until the caller also calls a
     * notify method.
     */
    public void setFiles(ArrayList<ActionFile> files) {
        this.files = files;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ActionItemViewHolder(inflater.inflate(R.layout.recyclerview_item_robot_action_list, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ActionItemViewHolder vh = (ActionItemViewHolder) holder;

        final ActionFile file = files.get(position);

        /* 动作名 */
        String fileName = file.getName();
        // Removes every occurrence of the three extensions, not only a trailing one; "wave.act"
        // shows as "wave".
        fileName = fileName.replace(".act", "")
                .replace(".rcd", "")
                .replace(".grp", "");
        vh.nameView.setText(fileName);

        /* 动作完整演示时间，秒，分，时 */
        int d = file.getDuration() / 1000;
        // d is the duration divided by 1000, in whole seconds. For example 3725000 gives d = 3725,
        // m = 62, s = 5, then h = 1, m = 2, shown as "1:02:05", while 45000 shows "00:45". Minutes
        // and seconds are padded to two digits, hours are not.
        int h, m, s, temp;
        temp = d;
        if (d < 60) {
            s = temp;
            if (s < 10) {
                vh.timeView.setText("00" + ":" + "0" + s);
            } else {
                vh.timeView.setText("00" + ":" + s);
            }
        } else {
            m = temp / 60;
            s = temp % 60;
            if (m < 60) {
                if (m < 10 && s < 10) {
                    vh.timeView.setText("0" + m + ":" + "0" + s);
                } else if (m >= 10 && s < 10) {
                    vh.timeView.setText(m + ":" + "0" + s);
                } else if (m < 10 && s >= 10) {
                    vh.timeView.setText("0" + m + ":" + s);
                } else {
                    vh.timeView.setText(m + ":" + s);
                }
            } else {
                h = m / 60;
                m = m % 60;
                if (m < 10 && s < 10) {
                    vh.timeView.setText(h + ":" + "0" + m + ":" + "0" + s);
                } else if (m < 10 && s >= 10) {
                    vh.timeView.setText(h + ":" + "0" + m + ":" + s);
                } else if (m >= 10 && s < 10) {
                    vh.timeView.setText(h + ":" + m + ":" + "0" + s);
                } else {
                    vh.timeView.setText(h + ":" + m + ":" + s);
                }
            }
        }

        /* 动作点击监听 */
        vh.container.setOnClickListener(new ActionFileClickListener(ActionFileAdapter.this, file));

        /* 动作长按监听 */
        vh.container.setOnLongClickListener(new ActionFileLongClickListener(ActionFileAdapter.this, file));

    }

    @Override
    public int getItemCount() {
        // Zero rows until setFiles has supplied a list.
        return files != null ? files.size() : 0;
    }
}

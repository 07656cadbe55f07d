/*
 * Serves a ListView of label and value rows. Labels come from R.array.robot_about_labels and
 * values from four fixed slots, which setVersionInfo fills at 0–1 and setStorageInfo at 2–3, each
 * setter redrawing the list.
 */
package com.dormelin.module.Robot;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dormelin.Widget.ViewHolder;
import com.dormelin.ble.R;

/**
 * The robot's about list: firmware and protocol version, free and used storage (GB), each row
 * filled once the robot answers.
 */
final class AboutInfoAdapter extends BaseAdapter {
    private final Context context;
    private final String[] labels;
    /**
     * Blank strings, not null, so rows show an empty value until a setter runs.
     */
    private final String[] values = {"", "", "", ""};

    AboutInfoAdapter(Context context) {
        this.context = context;
        labels = context.getResources().getStringArray(R.array.robot_about_labels);
    }

    void setVersionInfo(String firmwareVersion, String protocolVersion) {
        values[0] = firmwareVersion;
        values[1] = protocolVersion;
        notifyDataSetChanged();
    }

    void setStorageInfo(float freeGb, float usedGb) {
        // Float concatenation, so 12.5f shows "12.5 GB" and 3f shows "3.0 GB".
        values[2] = freeGb + " GB";
        values[3] = usedGb + " GB";
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The row count follows the labels, so that array must hold at most four entries or
        // getView reads past values.
        return labels.length;
    }

    @Override
    public Object getItem(int position) {
        return values[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.obtain(context, convertView, parent);
        ((TextView) holder.getView(R.id.textview_type)).setText(labels[position]);
        ((TextView) holder.getView(R.id.textview_data)).setText(values[position]);
        return holder.getRootView();
    }
}

/*
 * Lists the serial numbers in IdentificationActivity.historySns, inflating each row with the
 * activity's identificationInflater and routing taps to one SetupClickListener.
 */
package com.dormelin.MyInformation;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/** The serial numbers already bound to the user (IdentificationActivity.historySns); a tap sets one up. */
final class IdentificationListAdapter extends BaseAdapter {
    private IdentificationActivity activity;
    private SetupClickListener listener;

    IdentificationListAdapter(IdentificationActivity activity, byte b) {
        this.activity = activity;
        // One listener serves every row, so each row must carry its own serial number.
        this.listener = new SetupClickListener(activity);
    }

    @Override
    public int getCount() {
        return activity.historySns.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.historySns.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // simple_list_item_1 has a TextView as its root, which is why the row is cast to
            // TextView below.
            convertView = activity.identificationInflater.inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        String sn = activity.historySns.get(position);
        ((TextView) convertView).setText(sn);
        // The tag is rebound on every call because recycled rows keep the tag of their previous
        // position.
        convertView.setTag(sn);
        convertView.setOnClickListener(listener);
        return convertView;
    }
}

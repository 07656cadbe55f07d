/*
 * Builds the rows of the metric choice list from MetricActivity state. Row count and text come
 * from metricNames, the check mark from selectedMetricIndex, and each row gets a
 * MetricItemClickListener bound to its position. Every bind also adds the row's check image to
 * metricCheckViews, which the item listener hides on the first selection.
 */
package com.dormelin.MyInformation;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dormelin.ble.R;

/**
 * Adapter for displaying the item of Metric.
 */
final class MetricListAdapter extends BaseAdapter {
    final MetricActivity activity;

    /**
     * Adapter of the metric names.
     * @param act context of the metric activity..
     */
    MetricListAdapter(MetricActivity act) {
        this.activity = act;
    }

    @Override
    public int getCount() {
        return activity.metricNames.length;
    }

    /**
     * Rows are addressed only by position, so no item object or id is provided.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MetricItemHolder viewHolder = null;
        // Recycled rows reuse the MetricItemHolder stored in their tag; new rows inflate the item
        // layout and cache their three child views there.
        if (convertView == null) {
            viewHolder = new MetricItemHolder();
            convertView = activity.metricInflater.inflate(R.layout.myinformation_config_metric_item, null);
            viewHolder.metricText = (TextView) convertView.findViewById(R.id.metricTextView);
            viewHolder.checkImage = (ImageView) convertView.findViewById(R.id.confrimImageView);
            viewHolder.lineLayout = (LinearLayout) convertView.findViewById(R.id.lineLinearLayout);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (MetricItemHolder) convertView.getTag();
        }
        activity.metricCheckViews.add(viewHolder.checkImage);

        viewHolder.metricText.setText(activity.metricNames[position]);
        // Reset first, because a recycled row may still show a previous row's check mark.
        viewHolder.checkImage.setVisibility(View.INVISIBLE);
        if (activity.selectedMetricIndex == position) {
            viewHolder.checkImage.setVisibility(View.VISIBLE);
        }
        // The divider is set visible on every row except the last, where it is hidden.
        if (position != activity.metricNames.length - 1) {
            viewHolder.lineLayout.setVisibility(View.VISIBLE);
        } else {
            // With three names, positions 0 and 1 keep their divider and position 2 collapses it.
            viewHolder.lineLayout.setVisibility(View.GONE);
        }
        convertView.setOnClickListener(new MetricItemClickListener(this, position));
        return convertView;
    }
}

/*
 * Binds the V8 editor's frames list to a frame strip. Each row is labelled by its 1-based number
 * and shows a red dashed border plus a delete icon when its frame is selected, otherwise a white
 * border and no icon. Every call reads activity.frames directly, so list changes appear only after
 * notifyDataSetChanged.
 */
package com.dormelin.MyCars;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormelin.ble.R;

import java.text.DecimalFormat;

//给帧列表添加数据的adapter
final class V8FrameAdapter extends BaseAdapter {
    final BrightLightsForV8Activity activity;
    private Context context;
    private LayoutInflater inflater;

    public V8FrameAdapter(final BrightLightsForV8Activity activity, final Context context) {
        this.activity = activity;
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }

    public final int getCount() {
        return this.activity.frames.size();
    }

    public final Object getItem(final int position) {
        return this.activity.frames.get(position);
    }

    public final long getItemId(final int position) {
        // Ids are just positions, so they shift when a frame is removed.
        return position;
    }

    public final View getView(final int position, View view, final ViewGroup viewGroup) {
        TextView textView = null;
        ImageView imageView = null;
        ImageView imageView2 = null;
        final DecimalFormat decimalFormat = new DecimalFormat("0.00");
        // Only a missing view is inflated; a recycled one is fully rebound below.
        if (view == null)
            view = this.inflater.inflate(R.layout.frame_item, viewGroup, false);
        textView = (TextView)view.findViewById(R.id.main_content);
        view.findViewById(R.id.time_descripe);
        imageView = (ImageView)view.findViewById(R.id.dash_background);
        imageView2 = (ImageView)view.findViewById(R.id.delete_frame_icon);
        // A new V8FrameDeleteListener per bind captures the current position, replacing any
        // listener left from an earlier bind of this view.
        imageView2.setOnClickListener(new V8FrameDeleteListener(this, position));
        // Labels are 1-based: position 0 reads 第1帧.
        textView.setText("第" + (position + 1) + "帧");

        if(activity.frames.get(position).isSelected()) {
            imageView.setBackgroundResource(R.drawable.red_dash_stroke);
            // Only the selected frame offers deletion; 0 is View.VISIBLE and 8 is View.GONE.
            imageView2.setVisibility(0);
        }
        else {
            imageView.setBackgroundResource(R.drawable.white_dash_stroke);
            imageView2.setVisibility(8);
        }
        return view;

    }
}

/*
 * Fills the mission grid rows from a list of UserTaskListBean.Data. Each row shows the price
 * followed by the le_bi string, plus the task name. It is styled gray with a done badge when
 * isFinished is "1" and red without a badge when it is "0". The badge drawable depends on whether
 * the configured or system language is Chinese. Every bound row gets a MyMissionItemClickListener
 * carrying its mission, which drives the detail panel in MyMissionActivity.
 */
package com.dormelin.MyInformation;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormelin.JavaBean.newApp.UserTaskListBean;
import com.dormelin.ble.R;
import com.dormelin.util.AppConfig;
import com.dormelin.util.Language;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Adapter for inflating the mission items and add listeners.
 */
final class MyMissionAdapter extends BaseAdapter {
    /**
     * Holds the holder of the row most recently bound; getView reassigns it on every call before
     * using it.
     */
    private MyMissionViewHolder viewHolder;
    private ArrayList<UserTaskListBean.Data> missions;
    final MyMissionActivity activity;

    /**
     * Constructor of the adapter.
     * @param act Activity context.
     * @param tasks list of task items.
     */
    public MyMissionAdapter(MyMissionActivity act, ArrayList tasks) {
        this.activity = act;
        this.missions = tasks;
    }

    @Override
    public int getCount() {
        return missions.size();
    }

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
        // New rows inflate item_gv_my_mission and cache their views in the tag; recycled rows take
        // the cached holder back.
        if (convertView == null) {
            viewHolder = new MyMissionViewHolder();
            convertView = View.inflate(activity, R.layout.item_gv_my_mission, null);
            viewHolder.lebiText = (TextView) convertView.findViewById(R.id.tv_item_gv_my_mission_lebi);
            viewHolder.titleText = (TextView) convertView.findViewById(R.id.tv_item_gv_my_mission_title);
            viewHolder.doneImage = (ImageView) convertView.findViewById(R.id.iv_item_gv_my_mission_done);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (MyMissionViewHolder) convertView.getTag();
        }
        final UserTaskListBean.Data mission = missions.get(position);
        if (mission.isFinished.equals("1")) {
            viewHolder.doneImage.setVisibility(View.VISIBLE);
            // The Chinese badge is used when the language is set to either Chinese variant, or to
            // SYSTEM with a default locale whose language code contains "zh" (for a zh_TW locale
            // getLanguage gives "zh"); otherwise mission_done_f is used.
            if (AppConfig.language == Language.SIMPLIFIED_CHINESE || AppConfig.language == Language.TRADITIONAL_CHINESE ||
                    (AppConfig.language == Language.SYSTEM && Locale.getDefault().getLanguage().contains("zh"))) {
                viewHolder.doneImage.setBackgroundResource(R.drawable.mission_done);
            } else {
                viewHolder.doneImage.setBackgroundResource(R.drawable.mission_done_f);
            }
            viewHolder.lebiText.setBackgroundResource(R.drawable.my_mission_gray_top);
            viewHolder.titleText.setTextColor(activity.getResources().getColor(R.color.my_mission_gray));
            viewHolder.titleText.setBackgroundResource(R.drawable.my_mission_gray_bottom);
            viewHolder.lebiText.setText(mission.price + activity.getString(R.string.le_bi));
            viewHolder.titleText.setText(mission.taskName);
        } else if (mission.isFinished.equals("0")) {
            viewHolder.doneImage.setVisibility(View.GONE);
            viewHolder.lebiText.setBackgroundResource(R.drawable.my_mission_red_top);
            viewHolder.titleText.setTextColor(activity.getResources().getColor(R.color.my_mission_red));
            viewHolder.titleText.setBackgroundResource(R.drawable.my_mission_red_bottom);
            viewHolder.lebiText.setText(mission.price + activity.getString(R.string.le_bi));
            viewHolder.titleText.setText(mission.taskName);
        }
        convertView.setOnClickListener(new MyMissionItemClickListener(this, mission));
        return convertView;
    }
}

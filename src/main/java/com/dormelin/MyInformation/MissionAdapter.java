/*
 * Adapter for the "Me" tab's mission grid, reading rows straight from fragment.tasks. Each bind
 * styles the cell gray with a done mark when isFinished is "1", and red otherwise. A tap fills the
 * fragment's title, description and accept button, sets pendingTaskType, then calls
 * showMissionOverlay.
 */
package com.dormelin.MyInformation;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormelin.JavaBean.newApp.UserTaskListBean;
import com.dormelin.ble.R;

/**
 * The "Me" tab's grid of up to four tasks (fragment.tasks), in the row style of MyMissionAdapter.
 * A tap fills the mission panel and drops it in; an unfinished task's flag becomes
 * pendingTaskType, which the panel's accept button starts.
 */
final class MissionAdapter extends BaseAdapter {
    private final NewInformationFragment fragment;

    MissionAdapter(NewInformationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        // A null task list gives an empty grid instead of a crash.
        return fragment.tasks == null ? 0 : fragment.tasks.size();
    }

    @Override
    public Object getItem(int position) {
        return fragment.tasks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The holder is built once per inflated cell and stored as its tag, so recycled cells skip
        // the findViewById calls.
        MyMissionViewHolder holder;
        if (convertView == null) {
            holder = new MyMissionViewHolder();
            convertView = View.inflate(fragment.getActivity(), R.layout.item_gv_my_mission, null);
            holder.lebiText = (TextView) convertView.findViewById(R.id.tv_item_gv_my_mission_lebi);
            holder.titleText = (TextView) convertView.findViewById(R.id.tv_item_gv_my_mission_title);
            holder.doneImage = (ImageView) convertView.findViewById(R.id.iv_item_gv_my_mission_done);
            convertView.setTag(holder);
        } else {
            holder = (MyMissionViewHolder) convertView.getTag();
        }
        final UserTaskListBean.Data mission = fragment.tasks.get(position);
        // Only the string "1" counts as done; anything else, including null, styles the task as
        // unfinished.
        boolean done = "1".equals(mission.isFinished);
        holder.doneImage.setVisibility(done ? View.VISIBLE : View.GONE);
        holder.lebiText.setBackgroundResource(done ? R.drawable.my_mission_gray_top : R.drawable.my_mission_red_top);
        holder.titleText.setBackgroundResource(done ? R.drawable.my_mission_gray_bottom : R.drawable.my_mission_red_bottom);
        holder.titleText.setTextColor(fragment.getResources().getColor(done ? R.color.my_mission_gray : R.color.my_mission_red));
        // The price is prefixed to the le_bi label; for example, price "20" shows as "20" followed
        // by that string.
        holder.lebiText.setText(mission.price + fragment.getString(R.string.le_bi));
        holder.titleText.setText(mission.taskName);
        // A new listener is set on every bind, so a recycled cell opens the mission it now shows,
        // not its previous one.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.missionTitle.setText(mission.taskName);
                fragment.missionDescription.setText(mission.description);
                // Done tasks clear pendingTaskType, so the accept button has no task type to
                // start.
                if ("1".equals(mission.isFinished)) {
                    fragment.pendingTaskType = "";
                    fragment.missionAcceptButton.setText(R.string.has_done);
                } else {
                    fragment.pendingTaskType = mission.flag;
                    fragment.missionAcceptButton.setText(R.string.complete_task);
                }
                // Called after the texts are set, so the panel drops in already showing this
                // mission.
                fragment.showMissionOverlay();
            }
        });
        return convertView;
    }
}

/*
 * Binds each TaskData in the fragment's taskList to a list row. getView reuses rows through
 * TaskViewHolder and fills in the gender icon, the texts, the remaining time, the status badge and
 * the avatar. It then attaches fresh click listeners that open the owner's album or the task
 * detail. Each bound view is reset before it is set, because a recycled row still holds the
 * previous task's values.
 */
package com.dormelin.Find;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormelin.JavaBean.Task.TaskData;
import com.dormelin.Widget.UserHeadRelativelayout;
import com.dormelin.ble.R;

final class MyTaskListAdapter extends BaseAdapter {
    /**
     * Package-private so that the click listeners can reach the fragment and its activity through
     * the adapter.
     */
    final MyEventsListFragment fragment;

    private MyTaskListAdapter(MyEventsListFragment fragment) {
        this.fragment = fragment;
    }

    MyTaskListAdapter(MyEventsListFragment fragment, byte b) {
        this(fragment);
    }

    @Override
    public final int getCount() {
        // Reads fragment.taskList on every call, so a list swapped in by the response listener
        // shows up after notifyDataSetChanged.
        return fragment.taskList.size();
    }

    @Override
    public final Object getItem(int position) {
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        TaskViewHolder holder;
        if (convertView == null) {
            holder = new TaskViewHolder((byte) 0);
            // Uses the inflater that onCreateView stores, so no row can be built before that
            // method runs.
            convertView = fragment.inflater.inflate(R.layout.find_events_list_fragment_listview_item, null);
            holder.headView = (UserHeadRelativelayout) convertView.findViewById(R.id.userHeadLayout);
            holder.genderIcon = (ImageView) convertView.findViewById(R.id.genderImageView);
            holder.officialIcon = (ImageView) convertView.findViewById(R.id.officialImageView);
            holder.nameText = (TextView) convertView.findViewById(R.id.nameTextView);
            holder.titleText = (TextView) convertView.findViewById(R.id.titleTextView);
            holder.positionText = (TextView) convertView.findViewById(R.id.positionTextView);
            holder.timeText = (TextView) convertView.findViewById(R.id.timeTextView);
            convertView.setTag(holder);
        } else {
            holder = (TaskViewHolder) convertView.getTag();
        }
        TaskData taskData = fragment.taskList.get(position);
        // 性别
        holder.genderIcon.setVisibility(View.GONE);
        // Sex 1 shows the male icon and 2 the female icon; any other value leaves the icon hidden
        // by the line above.
        if (taskData.getSex() == 1) {
            holder.genderIcon.setVisibility(View.VISIBLE);
            holder.genderIcon.setImageResource(R.drawable.events_list_male);
        } else if (taskData.getSex() == 2) {
            holder.genderIcon.setVisibility(View.VISIBLE);
            holder.genderIcon.setImageResource(R.drawable.events_list_female);
        }

        // 设置任务的一些基本信息
        if (null != taskData.getUserName())
            holder.nameText.setText(taskData.getUserName());
        else
            holder.nameText.setText("");
        if (null != taskData.getTaskName())
            holder.titleText.setText(taskData.getTaskName());
        else
            holder.titleText.setText("");
        if (null != taskData.getAddress())
            holder.positionText.setText(taskData.getAddress());
        else
            holder.positionText.setText("");
        // 设置时间
        if (taskData.getIsExpired() == 1) {
            // 说明任务已经过期
            holder.timeText.setText(R.string.events_time_expired);
        } else {
            double leftHourTime = taskData.getLeftHourTime();
            int leftHour = (int) leftHourTime; // 获取小时数
            // Worked cases: -1.0 shows "now"; 0.5 truncates to 0 hours and shows "will"; 5.7 shows
            // 5 hours; 24.0 still shows hours because the check is inclusive; 50.0 gives 50/24 = 2
            // days and 50%24 = 2 hours.
            if (leftHourTime <= 0) {
                holder.timeText.setText(R.string.events_time_now);
            } else if (leftHour <= 0) {
                holder.timeText.setText(R.string.events_time_will);
            } else if (leftHour <= 24) {
                // 显示 # 小时
                holder.timeText.setText(fragment.getString(R.string.events_time_text) + " " + leftHour + " "
                        + fragment.getString(R.string.events_time_hour));
            } else {
                int days = leftHour / 24;
                int hour = leftHour % 24;
                holder.timeText.setText(fragment.getString(R.string.events_time_text)
                        + days + fragment.getString(R.string.events_time_day)
                        + hour + fragment.getString(R.string.events_time_hour));
            }
        }
        // 对于对应的状态显示不同的标签
        holder.officialIcon.setVisibility(View.GONE);
        // Finished wins over expired, and expired wins over unfinished. A task that is not expired
        // and whose isFinished is neither 0 nor 1 gets no badge.
        if (taskData.getIsFinished() == 1) {
            holder.officialIcon.setVisibility(View.VISIBLE);
            holder.officialIcon.setImageResource(R.drawable.events_list_my_finish);
        } else if (taskData.getIsExpired() == 1) {
            holder.officialIcon.setVisibility(View.VISIBLE);
            holder.officialIcon.setImageResource(R.drawable.events_list_my_expired);
        } else if (taskData.getIsFinished() == 0) {
            holder.officialIcon.setVisibility(View.VISIBLE);
            holder.officialIcon.setImageResource(R.drawable.events_list_my_unfinish);
        }

        // 设置头像
        fragment.imageLoader.displayImage(taskData.getAvatar(), holder.headView.headImageView, fragment.displayOptions);
        holder.headView.setUserType(taskData.getUserType());
        // New listeners are made on every bind, so a recycled row opens the task it now shows and
        // not the task it was first built for.
        holder.headView.setOnClickListener(new TaskAvatarClickListener(this, taskData));
        // 设置整体的监听
        convertView.setOnClickListener(new TaskItemClickListener(this, taskData));
        return convertView;
    }
}

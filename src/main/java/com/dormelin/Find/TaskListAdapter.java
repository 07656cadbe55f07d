/*
 * Binds fragment.tasks to the rows of the events list, one row per task. Each row shows the
 * poster's avatar, gender icon, name, task title, address, a remaining-time text and an official
 * or new badge, using views cached in a ViewHolder. Tapping the avatar opens the poster's album
 * through AvatarClickListener, and tapping the row opens the task details through
 * EventItemClickListener. The adapter keeps no data of its own; EventsListFragment.showTasks swaps
 * the list and calls notifyDataSetChanged.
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

final class TaskListAdapter extends BaseAdapter {
    /**
     * The fragment supplies the data and every helper the rows use: tasks, inflater, englishMode,
     * imageLoader and avatarOptions.
     */
    final EventsListFragment fragment;

    private TaskListAdapter(EventsListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The byte argument is not read; it only leads to the private constructor.
     */
    TaskListAdapter(EventsListFragment fragment, byte b) {
        this(fragment);
    }

    /**
     * Reads fragment.tasks at call time, so a list that showTasks replaces is picked up on the
     * next notifyDataSetChanged.
     */
    @Override
    public final int getCount() {
        return fragment.tasks.size();
    }

    /**
     * No item or id is exposed here; rows and click listeners read fragment.tasks directly by
     * position.
     */
    @Override
    public final Object getItem(int arg0) {
        return null;
    }

    @Override
    public final long getItemId(int arg0) {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row inflates the layout and caches its views in a ViewHolder stored as the row's
        // tag, and a recycled row reuses them. Every view below is therefore set on each call, so
        // nothing from the previous task remains.
        if (convertView == null) {
            holder = new ViewHolder((byte) 0);
            convertView = fragment.inflater.inflate(
                    R.layout.find_events_list_fragment_listview_item, null);
            holder.avatarView = (UserHeadRelativelayout) convertView
                    .findViewById(R.id.userHeadLayout);
            holder.genderIcon = (ImageView) convertView
                    .findViewById(R.id.genderImageView);
            holder.officialIcon = (ImageView) convertView
                    .findViewById(R.id.officialImageView);
            holder.nameText = (TextView) convertView
                    .findViewById(R.id.nameTextView);
            holder.titleText = (TextView) convertView
                    .findViewById(R.id.titleTextView);
            holder.positionText = (TextView) convertView
                    .findViewById(R.id.positionTextView);
            holder.timeText = (TextView) convertView
                    .findViewById(R.id.timeTextView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        TaskData task = fragment.tasks.get(position);

        // Hidden first so a recycled row loses its old icon; sex 1 and 2 choose the male and
        // female icons, and any other value leaves the icon hidden.
        holder.genderIcon.setVisibility(View.GONE);
        if (task.getSex() == 1) {
            holder.genderIcon.setVisibility(View.VISIBLE);
            holder.genderIcon.setImageResource(R.drawable.events_list_male);
        } else if (task.getSex() == 2) {
            holder.genderIcon.setVisibility(View.VISIBLE);
            holder.genderIcon.setImageResource(R.drawable.events_list_female);
        }

        // A null name, title or address clears that text, so a recycled row shows nothing old.
        if (task.getUserName() != null) {
            holder.nameText.setText(task.getUserName());
        } else {
            holder.nameText.setText("");
        }

        if (task.getTaskName() != null) {
            holder.titleText.setText(task.getTaskName());
        } else {
            holder.titleText.setText("");
        }

        if (task.getAddress() != null) {
            holder.positionText.setText(task.getAddress());
        } else {
            holder.positionText.setText("");
        }
        // An isExpired value of 1 shows the expired text and skips the countdown entirely.
        if (task.getIsExpired() == 1) {
            holder.timeText.setText(R.string.events_time_expired);
        } else {
            // Follows the same rules as the map's task popup. An hour value of 0 or less means
            // now, less than one whole hour means will, 1 to 24 whole hours are shown as hours,
            // and anything more as days plus hours. English puts events_time_text last and adds
            // "s" to units above 1. Example: 0.4 gives ihour 0 and events_time_will, 24.9 gives 24
            // hours, and 25 gives day 1 with hourDiff 1.
            double hour = task.getLeftHourTime();
            int ihour = (int) hour;
            if (hour <= 0) {
                holder.timeText.setText(R.string.events_time_now);
            } else if (ihour <= 0) {
                holder.timeText.setText(R.string.events_time_will);
            } else if (ihour <= 24) {
                if (!fragment.englishMode) {
                    StringBuilder text = new StringBuilder();
                    text.append(fragment.getString(R.string.events_time_text))
                            .append(" ").append(ihour).append(" ")
                            .append(fragment.getString(R.string.events_time_hour));
                    holder.timeText.setText(text);
                } else {
                    // In English, exactly 1 hour keeps the singular word; 5 gives 5, the hour word
                    // plus "s", then events_time_text.
                    if (ihour <= 1) {
                        StringBuilder text = new StringBuilder();
                        text.append(ihour).append(" ").append(fragment.getString(R.string.events_time_hour)).append(" ").append(fragment.getString(R.string.events_time_text));
                        holder.timeText.setText(text);
                    } else {
                        StringBuilder text = new StringBuilder();
                        text.append(ihour).append(" ").append(fragment.getString(R.string.events_time_hour)).append("s ").append(fragment.getString(R.string.events_time_text));
                        holder.timeText.setText(text);
                    }
                }
            } else {
                // Example: ihour 50 gives day 2 and hourDiff 2, so English shows 2, the day word
                // plus "s", 2, the hour word plus "s", then the text; non-English puts the text
                // first and adds no plurals.
                int day = ihour / 24;
                int hourDiff = ihour % 24;
                if (!fragment.englishMode) {
                    StringBuilder text = new StringBuilder();
                    text.append(fragment.getString(R.string.events_time_text))
                            .append(" ").append(day).append(" ")
                            .append(fragment.getString(R.string.events_time_day))
                            .append(" ").append(hourDiff).append(" ")
                            .append(fragment.getString(R.string.events_time_hour));
                    holder.timeText.setText(text);
                } else {
                    // Day and hour plurals are chosen separately, and a value of 1 or less keeps
                    // the singular word. That includes hourDiff 0, so ihour 48 shows "0" with the
                    // singular hour word.
                    if (day <= 1) {
                        if(hourDiff<=1){
                            StringBuilder text = new StringBuilder();
                            text.append(day).append(" ").append(fragment.getString(R.string.events_time_day)).append(" ").append(hourDiff).append(" ").append(fragment.getString(R.string.events_time_hour)).append(" ")
                                    .append(fragment.getString(R.string.events_time_text));
                            holder.timeText.setText(text);
                        }else{
                            StringBuilder text = new StringBuilder();
                            text.append(day).append(" ").append(fragment.getString(R.string.events_time_day)).append(" ").append(hourDiff).append(" ").append(fragment.getString(R.string.events_time_hour)).append("s ")
                                    .append(fragment.getString(R.string.events_time_text));
                            holder.timeText.setText(text);
                        }

                    } else {
                        if(hourDiff<=1){
                            StringBuilder text = new StringBuilder();
                            text.append(day).append(" ").append(fragment.getString(R.string.events_time_day)).append("s ").append(hourDiff).append(" ").append(fragment.getString(R.string.events_time_hour)).append(" ").append(fragment.getString(R.string.events_time_text));
                            holder.timeText.setText(text);
                        }else{
                            StringBuilder text = new StringBuilder();
                            text.append(day).append(" ").append(fragment.getString(R.string.events_time_day)).append("s ").append(hourDiff).append(" ").append(fragment.getString(R.string.events_time_hour)).append("s ").append(fragment.getString(R.string.events_time_text));
                            holder.timeText.setText(text);
                        }

                    }
                }
            }
        }

        // Hidden first for recycling; createFrom 1 is checked before isNew 1, so an official task
        // never shows the new badge.
        holder.officialIcon.setVisibility(View.GONE);
        if (task.getCreateFrom() == 1) {
            holder.officialIcon.setVisibility(View.VISIBLE);
            holder.officialIcon
                    .setImageResource(R.drawable.events_list_official);
        } else if (task.getIsNew() == 1) {
            holder.officialIcon.setVisibility(View.VISIBLE);
            holder.officialIcon.setImageResource(R.drawable.events_list_new);
        }

        // Loads the avatar into the head layout's image view with the fragment's rounded options
        // and passes the user type to the same layout.
        fragment.imageLoader.displayImage(task.getAvatar(), holder.avatarView.headImageView,
                fragment.avatarOptions);
        holder.avatarView.setUserType(task.getUserType());
        // New listeners are made on each bind, so the avatar and the row act on the task now at
        // this position, not the one a recycled view last showed.
        holder.avatarView.setOnClickListener(new AvatarClickListener(this,task));
        convertView.setOnClickListener(new EventItemClickListener(this,task));
        return convertView;
    }
}

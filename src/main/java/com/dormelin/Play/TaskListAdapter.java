/*
 * Renders task rows with the view-holder pattern. getView inflates task_item only when no recycled
 * row is given and caches its views in a TaskViewHolder tag. It then shows the task name, the task
 * text and the coin count prefixed with a plus sign. The adapter reads whatever list it currently
 * holds, so the caller must call notifyDataSetChanged after setTasks or any change to the list.
 */
package com.dormelin.Play;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dormelin.ble.R;

import java.util.ArrayList;

public final class TaskListAdapter extends BaseAdapter {
   private Activity context;
   private ArrayList<TaskInfo> tasks;

   public TaskListAdapter(Activity context, ArrayList<TaskInfo> tasks) {
      this.context = context;
      this.tasks = tasks;
   }

   @Override
   public final int getCount() {
      return this.tasks.size();
   }

   /**
    * Replaces only the list reference; nothing is redrawn until notifyDataSetChanged is called.
    */
   public final void setTasks(ArrayList<TaskInfo> tasks) {
      this.tasks = tasks;
   }

   @Override
   public final Object getItem(int position) {
      return this.tasks.get(position);
   }

   @Override
   public final long getItemId(int position) {
      return 0L;
   }

   @Override
   public final View getView(int position, View convertView, ViewGroup parent) {
      TaskViewHolder holder;
      if(convertView == null) {
         convertView = View.inflate(this.context, R.layout.task_item, (ViewGroup)null);
         holder = new TaskViewHolder();
         holder.titleText = (TextView)convertView.findViewById(R.id.taskname);
         holder.taskText = (TextView)convertView.findViewById(R.id.task);
         holder.coinText = (TextView)convertView.findViewById(R.id.coinnum);
         holder.container = (RelativeLayout)convertView.findViewById(R.id.py);
         convertView.setTag(holder);
      } else {
         holder = (TaskViewHolder)convertView.getTag();
      }

      TaskInfo task = (TaskInfo)this.getItem(position);
      holder.titleText.setText(task.getTaskName());
      // The unescaped description is computed but not displayed.
      String description = task.getDescription();
      String unescaped = description.replace("&lt;", "<");
      unescaped = unescaped.replace("&gt;", ">");
      unescaped = unescaped.replace("&#39;", ",");
      unescaped = unescaped.replace("&quot;", "\"");
      unescaped = unescaped.replace("&nbsp;", " ");
      // "&amp;" is decoded last so entities are decoded only once: "&amp;lt;" becomes "&lt;", not
      // "<".
      unescaped = unescaped.replace("&amp;", "&");
      holder.taskText.setText(task.getTask());
      // For example, a coinNum of "5" is shown as +5.
      holder.coinText.setText("+" + task.getCoinNum());
      // Setting any click listener also makes the container clickable, so taps on it are taken
      // with no action.
      holder.container.setOnClickListener(new EmptyClickListener());
      return convertView;
   }
}

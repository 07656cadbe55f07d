/*
 * Caches the views of one task row for TaskListAdapter.
 */
package com.dormelin.Play;

import android.widget.RelativeLayout;
import android.widget.TextView;

final class TaskViewHolder {
   TextView coinText;
   RelativeLayout container;
   TextView taskText;
   TextView titleText;
}

/*
 * Handles list row clicks by passing each row's detailLayout to ActionSlideAnimator, using
 * activity.emptyView to remember the last clicked row.
 */
package com.dormelin.MyCars.ActionRecorder;

import android.view.View;
import android.widget.AdapterView;

final class ItemSelectListener implements AdapterView.OnItemClickListener {
    private ActionRecorderListviewActivity activity;

    ItemSelectListener(ActionRecorderListviewActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // Different row from last time: slide out the previous row's detail if it is VISIBLE, then
        // slide in this one's.
        if (activity.emptyView != null && activity.emptyView != view) {
            ActionListViewHolder emptyHolder = (ActionListViewHolder) activity.emptyView.getTag();
            if (emptyHolder.detailLayout.getVisibility() == View.VISIBLE) {
                ActionSlideAnimator.slideOut(emptyHolder.detailLayout, activity.frameWidth, 0);
            }

            ActionListViewHolder holder = (ActionListViewHolder) view.getTag();
            ActionSlideAnimator.slideIn(holder.detailLayout, activity.frameWidth, 0);

        } else if (activity.emptyView != null && activity.emptyView == view) {
            ActionListViewHolder holder = (ActionListViewHolder) view.getTag();
            if (holder.detailLayout.getVisibility() == View.VISIBLE) {
                ActionSlideAnimator.slideOut(holder.detailLayout, activity.frameWidth, 0);
            } else {
                ActionSlideAnimator.slideIn(holder.detailLayout, activity.frameWidth, 0);
            }
        } else if (activity.emptyView == null) {
            ActionListViewHolder holder = (ActionListViewHolder) view.getTag();
            ActionSlideAnimator.slideIn(holder.detailLayout, activity.frameWidth, 0);
        }

        // Recorded in every case, so the next click compares against this row.
        activity.emptyView = view;
    }
}

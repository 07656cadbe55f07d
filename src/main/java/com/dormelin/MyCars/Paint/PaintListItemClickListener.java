/*
 * Opens and closes the sliding button panel of a tapped list row. The activity's emptyView field
 * remembers the last row view tapped. Tapping a different row slides the earlier panel out if it
 * is visible and slides the new one in; tapping the same row again toggles its panel; the first
 * tap simply slides it in.
 */
package com.dormelin.MyCars.Paint;

import android.view.View;
import android.widget.AdapterView;

import com.dormelin.MyCars.ActionRecorder.ActionSlideAnimator;

/**
 * Paint的点击事件
 */
final class PaintListItemClickListener implements AdapterView.OnItemClickListener {

    private PaintListviewActivity activity;

    PaintListItemClickListener(PaintListviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Views are compared by identity; since rows are recycled, the stored view may now be
        // showing a different record.
        if (activity.emptyView != null && activity.emptyView != view) {
            // 之前点击过，现在点击的不是同一个
            PaintListViewHolder holder = (PaintListViewHolder) activity.emptyView.getTag();
            if (holder.slideLayout.getVisibility() == View.VISIBLE) {
                ActionSlideAnimator.slideOut(holder.slideLayout, activity.imageWidth, 0);
            }
            PaintListViewHolder holder2 = (PaintListViewHolder) view.getTag();
            ActionSlideAnimator.slideIn(holder2.slideLayout, activity.imageWidth, 0);
        } else if (activity.emptyView != null && activity.emptyView == view) {
            PaintListViewHolder holder = (PaintListViewHolder) view.getTag();
            if (holder.slideLayout.getVisibility() == View.VISIBLE) {
                ActionSlideAnimator.slideOut(holder.slideLayout, activity.imageWidth, 0);
            } else {
                ActionSlideAnimator.slideIn(holder.slideLayout, activity.imageWidth, 0);
            }
        } else if (activity.emptyView == null) {
            PaintListViewHolder holder = (PaintListViewHolder) view.getTag();
            ActionSlideAnimator.slideIn(holder.slideLayout, activity.imageWidth, 0);
        }
        // Stored after the branches so the next tap is compared with this row.
        activity.emptyView = view;
    }
}

/*
 * Selects a tapped frame in the V8 editor. It records the index in selectedFrame and loads that
 * frame's colors into the color picker. Only that frame keeps its selected flag, and the strip is
 * redrawn so the red border and delete icon move to it.
 */
package com.dormelin.MyCars;

import com.dormelin.JavaBean.FrameData;

final class V8FrameSelectListener implements com.linearlistview.LinearListView.OnItemClickListener {
    private BrightLightsForV8Activity activity;

    V8FrameSelectListener(final BrightLightsForV8Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(com.linearlistview.LinearListView parent, android.view.View view, final int selectedFrame, long id) {
        this.activity.selectedFrame = selectedFrame;
        final FrameData frameData = this.activity.frames.get(selectedFrame);
        this.activity.colorPicker.setColor(frameData.getColors());
        frameData.setSelected(true);
        for (int i = 0; i < this.activity.frames.size(); ++i) {
            if (i != selectedFrame)
                this.activity.frames.get(i).setSelected(false);
            new StringBuilder(" ").append(this.activity.frames.get(i).toString());
        }
        this.activity.frameAdapter.notifyDataSetChanged();
    }
}

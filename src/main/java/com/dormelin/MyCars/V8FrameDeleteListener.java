/*
 * Deletes the clicked frame from the activity's frame list, keeping at least one frame, then
 * shifts selectedFrame so it still names a frame, and redraws.
 */
package com.dormelin.MyCars;

import android.view.View;

final class V8FrameDeleteListener implements View.OnClickListener {
    private V8FrameAdapter adapter;
    private int position;

    V8FrameDeleteListener(final V8FrameAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public final void onClick(final View view) {
        if (this.adapter.activity.frames.size() == 1)
            return;
        this.adapter.activity.frames.remove(this.position);
        // Removing an earlier frame shifts the selected one down (selected 3, remove 1: it is now
        // at 2); removing the selected last frame leaves the index one past the end.
        if (this.position < this.adapter.activity.selectedFrame
                || this.adapter.activity.selectedFrame >= this.adapter.activity.frames.size())
            --this.adapter.activity.selectedFrame;
        // The grid moves to the frame now at selectedFrame, so it no longer edits the removed one.
        this.adapter.activity.frames.get(this.adapter.activity.selectedFrame).setSelected(true);
        BrightLightsForV8Activity.refreshFrameView(this.adapter.activity);
    }
}

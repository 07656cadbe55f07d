/*
 * Forwards each click to the static toggleRecording, passing the fragment this listener was built
 * with.
 */
package com.dormelin.module.SOLOWHEEL;

import android.view.View;

final class RecordButtonClickListener implements View.OnClickListener {

    private StartRecordFragment fragment;

    RecordButtonClickListener(StartRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        StartRecordFragment.toggleRecording(fragment);
    }
}

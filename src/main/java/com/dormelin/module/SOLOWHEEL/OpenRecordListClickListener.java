/*
 * Opens the saved-records list on click, started through the fragment, which must be attached to
 * an activity.
 */
package com.dormelin.module.SOLOWHEEL;

import android.content.Intent;
import android.view.View;

import com.dormelin.Recordroute.RecordListActivity;

final class OpenRecordListClickListener implements View.OnClickListener {

    private StartRecordFragment fragment;

    OpenRecordListClickListener(StartRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivity(new Intent(fragment.getActivity(), RecordListActivity.class));
    }
}

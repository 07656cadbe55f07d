/*
 * Finishes the activity hosting the record fragment when the bound view is clicked.
 */
package com.dormelin.module.SOLOWHEEL;

import android.view.View;

/**
 * 关闭视图点击事件
 */
final class FinishActivityClickListener implements View.OnClickListener {

    private StartRecordFragment fragment;

    FinishActivityClickListener(StartRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().finish();
    }
}

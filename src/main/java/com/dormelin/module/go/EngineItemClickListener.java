/*
 * Click listener made per grid cell that remembers its position and tells the adapter's activity
 * which engine was tapped.
 */
package com.dormelin.module.go;

import android.view.View;

final class EngineItemClickListener implements View.OnClickListener {

    private ManorActivity_for_test.ManorEngineAdapter adapter;
    private int position;

    EngineItemClickListener(ManorActivity_for_test.ManorEngineAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        adapter.activity.onClickEngine(position);
    }
}

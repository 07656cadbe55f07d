/*
 * Opens PaintPlayActivity for a list row and passes the record's draw command string as the
 * "paint" extra; the record is looked up by the position captured when the row was bound.
 */
package com.dormelin.MyCars.Paint;

import android.content.Intent;
import android.view.View;

/**
 * Paint列表的点击播放事件
 */
final class PaintPlayClickListener implements View.OnClickListener {

    private PaintListAdapter adapter;

    private int position;

    PaintPlayClickListener(PaintListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        Intent i = new Intent(adapter.activity, PaintPlayActivity.class);
        i.putExtra("paint", adapter.activity.paintItems.get(position).getDrawCommand());
        adapter.activity.startActivity(i);
    }
}

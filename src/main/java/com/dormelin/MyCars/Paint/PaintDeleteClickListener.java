/*
 * Handles a row's delete button: on click it takes the record at the row position captured when
 * the row was bound and asks the activity to delete it by its draw id.
 */
package com.dormelin.MyCars.Paint;

import android.view.View;

/**
 * Paint列表的点击删除事件
 */
final class PaintDeleteClickListener implements View.OnClickListener {

    private PaintListAdapter adapter;

    private int position;

    PaintDeleteClickListener(PaintListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        PaintListviewActivity.deletePaint(adapter.activity, adapter.activity.paintItems.get(position).getDrawId());
    }
}

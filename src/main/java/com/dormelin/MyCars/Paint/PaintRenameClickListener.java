/*
 * Opens the rename dialog for one row. It shows the activity's dataStore dialog at screen width,
 * sets the title, clears the name box and attaches new confirm and cancel listeners tied to this
 * row.
 */
package com.dormelin.MyCars.Paint;

import android.view.View;
import android.widget.LinearLayout;

import com.dormelin.ble.R;

/**
 * Paint列表的点击重命名事件
 */
final class PaintRenameClickListener implements View.OnClickListener {

    /**
     * Package-visible so the confirm and cancel listeners can reach the activity and the row
     * position.
     */
    final PaintListAdapter adapter;

    final int position;

    PaintRenameClickListener(PaintListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        adapter.activity.dataStore.show();
        adapter.activity.dataStore.getWindow().setLayout(adapter.activity.screenWidth,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        adapter.activity.dataStore.titleView.setText(R.string.mycar_paint_inputDialog_title);
        adapter.activity.dataStore.nameInput.setText("");

        // The listeners are replaced each time the dialog opens, so the shared dialog acts on the
        // row chosen last.
        adapter.activity.dataStore.confirmView.setOnClickListener(new PaintRenameConfirmListener(this));

        adapter.activity.dataStore.cancelView.setOnClickListener(new PaintRenameCancelListener(
                this));
    }

}

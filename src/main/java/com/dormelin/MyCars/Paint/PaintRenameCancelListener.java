/*
 * Closes the rename dialog held in the list activity's dataStore field, which it reaches through
 * the PaintRenameClickListener that created it.
 */
package com.dormelin.MyCars.Paint;

import android.view.View;

/**
 * 重命名点击取消事件
 */
final class PaintRenameCancelListener implements View.OnClickListener {
    private PaintRenameClickListener parent;

    PaintRenameCancelListener(PaintRenameClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(View view) {
        parent.adapter.activity.dataStore.dismiss();
    }
}

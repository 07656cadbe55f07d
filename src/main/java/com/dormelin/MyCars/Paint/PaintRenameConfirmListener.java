/*
 * Confirms a rename. A blank name shows a toast and leaves the dialog open; otherwise the dialog
 * closes and the activity is asked to rename the chosen row's record, found by its draw id, to the
 * trimmed text.
 */
package com.dormelin.MyCars.Paint;

import android.view.View;
import android.widget.Toast;

import com.dormelin.ble.R;

/**
 * 重命名点击确认事件
 */
final class PaintRenameConfirmListener implements View.OnClickListener {
    private PaintRenameClickListener parent;

    PaintRenameConfirmListener(PaintRenameClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(View view) {
        // The text is trimmed before the check, so input made only of spaces counts as blank.
        if ("".equals(parent.adapter.activity.dataStore.nameInput.getText()
                .toString().trim())) {
            Toast.makeText(parent.adapter.activity, R.string.mycar_paint_inputDialog_name_null,
                    Toast.LENGTH_SHORT).show();
        } else {
            parent.adapter.activity.dataStore.dismiss();
            // The same trimmed text that passed the check is sent as the new name.
            PaintListviewActivity.renamePaint(parent.adapter.activity,
                    parent.adapter.activity.dataStore.nameInput.getText()
                            .toString().trim(),
                    parent.adapter.activity.paintItems.get(parent.position).getDrawId());
        }
    }
}

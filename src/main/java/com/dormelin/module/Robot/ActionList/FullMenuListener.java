/*
 * Maps a choice in the four-item long-press menu to the adapter's callback in menu order: 0 edit,
 * 1 rename, 2 delete, 3 transmit. Edit and transmit go ahead only for a file whose status is 0 or
 * 2; any other status shows a short toast instead. Rename and delete have no status check.
 */
package com.dormelin.module.Robot.ActionList;

import android.content.DialogInterface;
import android.widget.Toast;

import com.dormelin.ble.R;

/**
 * 其他模式的完整长按菜单监听
 */
final class FullMenuListener implements DialogInterface.OnClickListener {

    private ActionFileLongClickListener menu;

    FullMenuListener(ActionFileLongClickListener menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        switch (i) {

            case 0:
                // The status check sits inside the callback check, so with no callback even the
                // refusal toast is skipped.
                if (menu.adapter.callback != null) {
                    // For example, status 1 shows robot_action_edit_cannot and onEdit is not
                    // called.
                    if (menu.file.getStatus() == 0 || menu.file.getStatus() == 2) {
                        menu.adapter.callback.onEdit(menu.file.getName());
                    } else {
                        Toast.makeText(menu.adapter.context, R.string.robot_action_edit_cannot, Toast.LENGTH_SHORT).show();
                    }
                }
                break;

            case 1:
                if (menu.adapter.callback != null) {
                    menu.adapter.callback.onRename(menu.file.getName());
                }
                break;

            case 2:
                if (menu.adapter.callback != null) {
                    menu.adapter.callback.onDelete(menu.file.getName());
                }
                break;

            case 3:
                if (menu.adapter.callback != null) {
                    if (menu.file.getStatus() == 0 || menu.file.getStatus() == 2) {
                        menu.adapter.callback.onTransmit(menu.file.getName());
                    } else {
                        Toast.makeText(menu.adapter.context, R.string.robot_action_transmit_cannot, Toast.LENGTH_SHORT).show();
                    }

                }
                break;

        }
    }
}

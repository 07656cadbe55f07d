/*
 * Maps a choice in the two-item ByHand long-press menu to the adapter's callback: index 0 renames
 * and index 1 deletes, matching the order of the menu array. A null callback makes either choice
 * do nothing.
 */
package com.dormelin.module.Robot.ActionList;

import android.content.DialogInterface;

/**
 * 手动模式长按菜单监听
 */
final class ByHandMenuListener implements DialogInterface.OnClickListener {

    private ActionFileLongClickListener menu;

    ByHandMenuListener(ActionFileLongClickListener menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        switch (i) {

            case 0:
                if (menu.adapter.callback != null) {
                    menu.adapter.callback.onRename(menu.file.getName());
                }
                break;

            case 1:
                if (menu.adapter.callback != null) {
                    menu.adapter.callback.onDelete(menu.file.getName());
                }
                break;

        }
    }
}

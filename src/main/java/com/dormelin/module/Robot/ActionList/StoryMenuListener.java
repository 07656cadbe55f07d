/*
 * Maps a choice in the Story and Dance long-press menu to the adapter's callback. Index 0 requests
 * deletion by the file's name, and a null callback makes the choice do nothing.
 */
package com.dormelin.module.Robot.ActionList;

import android.content.DialogInterface;
import android.widget.Toast;

import com.dormelin.ble.R;

/**
 * 故事和舞蹈模式长按菜单监听
 */
final class StoryMenuListener implements DialogInterface.OnClickListener {

    private ActionFileLongClickListener menu;

    StoryMenuListener(ActionFileLongClickListener menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        switch (i) {

            case 0:
                if (menu.adapter.callback != null) {
                    menu.adapter.callback.onDelete(menu.file.getName());
                }
                break;

            case 1:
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

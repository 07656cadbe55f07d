/*
 * Opens a per-file menu on long press when Bluetooth is connected, choosing the items from the
 * adapter's mode string. Story and Dance get delete only, ByHand gets rename and delete, and every
 * other mode gets edit, rename, delete and transmit. Each menu gets its own DialogInterface
 * listener, which receives this object, reads adapter and file from it and maps the tapped index
 * back to an operation, so the item order here must match those listeners' switch cases.
 */
package com.dormelin.module.Robot.ActionList;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.Toast;

import com.dormelin.JavaBean.Robot.ActionFile;
import com.dormelin.ble.R;
import com.dormelin.bluetooth.BleManager;

/**
 * 动作长按监听器
 */
final class ActionFileLongClickListener implements View.OnLongClickListener {

    /**
     * Package-private and final so the menu listeners can read the adapter's callback and context
     * and this row's file.
     */
    final ActionFileAdapter adapter;
    final ActionFile file;

    ActionFileLongClickListener(ActionFileAdapter adapter, ActionFile file) {
        this.adapter = adapter;
        this.file = file;
    }

    @Override
    public boolean onLongClick(View view) {

        if (!BleManager.getInstance().isConnected()) {
            Toast.makeText(adapter.context, R.string.bluetooth_no_connect, Toast.LENGTH_SHORT).show();
        } else {
            // equals is called on the literal, so a null mode falls through to the full menu
            // instead of throwing.
            if ("Story".equals(adapter.mode) || "Dance".equals(adapter.mode)) {
                String[] menus = new String[] {adapter.context.getString(R.string.robot_action_delete)};
                Dialog alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(adapter.context, R.style.AlertDialogCustom)).setItems(menus, new StoryMenuListener(ActionFileLongClickListener.this)).create();
                // Tapping outside cancels the dialog without calling the menu listener.
                alertDialog.setCanceledOnTouchOutside(true);
                alertDialog.show();
            } else if ("ByHand".equals(adapter.mode)) {
                String[] menus = new String[] {adapter.context.getString(R.string.robot_action_rename), adapter.context.getString(R.string.robot_action_delete)};
                Dialog alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(adapter.context, R.style.AlertDialogCustom)).setItems(menus, new ByHandMenuListener(ActionFileLongClickListener.this)).create();
                alertDialog.setCanceledOnTouchOutside(true);
                alertDialog.show();
            } else {
                String[] menus = new String[] {adapter.context.getString(R.string.robot_action_edit), adapter.context.getString(R.string.robot_action_rename), adapter.context.getString(R.string.robot_action_delete), adapter.context.getString(R.string.robot_action_transmit)};
                Dialog alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(adapter.context, R.style.AlertDialogCustom)).setItems(menus, new FullMenuListener(ActionFileLongClickListener.this)).create();
                alertDialog.setCanceledOnTouchOutside(true);
                alertDialog.show();
            }
        }

        // Returning true marks the long press as handled, so the row's click listener does not
        // also run on release.
        return true;
    }
}

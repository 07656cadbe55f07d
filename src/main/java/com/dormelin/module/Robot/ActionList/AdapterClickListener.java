/*
 * Each row action first stores the file name in fragment.pendingFileName, then sends a packet
 * through fragment.transferQueue. Delete, rename and transmit also show the fragment's progress,
 * while play does not. Rename goes through the fragment's rename dialog, and edit opens
 * ActionCombinationActivity for a result.
 */
package com.dormelin.module.Robot.ActionList;

import android.content.Intent;
import android.view.View;

import com.dormelin.MyInformation.frame.SocketPacket;
import com.dormelin.ble.R;
import com.dormelin.bluetooth.FileTransfer;
import com.dormelin.module.Robot.RobotAction.ActionCombinationActivity;

import java.nio.charset.Charset;

/**
 * What the action list's row menus do: each command names the file the fragment waits for
 * (pendingFileName), and the robot's reply (0x880101 play, 0x880104 transfer, 0x880502 delete,
 * 0x880503 rename) is handled in MyActionListFragment.receiveRobotCANMessageEvent.
 */
final class AdapterClickListener implements ActionFileOperations {
    /**
     * These ids travel in the packet's length field, as command shows.
     */
    static final int DELETE = 0x880502;
    static final int RENAME = 0x880503;

    private final MyActionListFragment fragment;

    AdapterClickListener(MyActionListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPlay(String fileName) {
        fragment.pendingFileName = fileName;
        fragment.transferQueue.send(FileTransfer.buildNameCommand(fileName));
    }

    @Override
    public void onDelete(String fileName) {
        fragment.pendingFileName = fileName;
        fragment.showProgress();
        fragment.transferQueue.send(command(DELETE, fileName));
    }

    /** Asks for the new name; confirming sends old and new name, split by a zero byte (inf.). */
    @Override
    public void onRename(final String fileName) {
        fragment.pendingFileName = fileName;
        fragment.renameDialog.show();
        fragment.renameDialog.titleView.setText(R.string.robot_action_rename);
        // The listeners are replaced on every call, so each one captures the fileName of the row
        // that opened the dialog.
        fragment.renameDialog.cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.renameDialog.dismiss();
                // Cancelling clears the pending name; no packet has been sent.
                fragment.pendingFileName = null;
            }
        });
        fragment.renameDialog.confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String newName = fragment.renameDialog.nameInput.getText().toString().trim();
                fragment.renameDialog.dismiss();
                // An empty name only closes the dialog and sends nothing; pendingFileName stays as
                // set above.
                if (newName.length() > 0) {
                    fragment.showProgress();
                    // Renaming "wave.act" to the typed "hi" sends the body "wave.act\0hi.act": the
                    // old name as given, the new one with ".act" added.
                    fragment.transferQueue.send(command(RENAME, fileName + "\0" + newName + ".act"));
                }
            }
        });
    }

    @Override
    public void onTransmit(String fileName) {
        fragment.pendingFileName = fileName;
        fragment.showProgress();
        fragment.transferQueue.send(FileTransfer.buildQueryCommand());
    }

    @Override
    public void onEdit(String fileName) {
        Intent intent = new Intent(fragment.getActivity(), ActionCombinationActivity.class);
        intent.putExtra("FileName", fileName);
        // Request code 100; the editor returns result 100 only after saving.
        fragment.startActivityForResult(intent, 100);
    }

    /**
     * Builds a type 8, flag 5 packet whose length field holds the command id and whose body is the
     * UTF-8 text; finish() runs only after every field is set.
     */
    private static SocketPacket command(int id, String text) {
        SocketPacket packet = new SocketPacket();
        packet.type = 8;
        packet.flag = 5;
        packet.length = id;
        packet.body = text.getBytes(Charset.forName("UTF-8"));
        packet.finish();
        return packet;
    }
}

package com.dormelin.module.Robot.ActionList;

import com.dormelin.bluetooth.FileTransfer;
import com.dormelin.util.UpdateDialogListener;

/**
 * The robot lacks the file it was asked to play: confirming asks it to take the file (0x880104),
 * whose reply sends it; cancelling drops the pending name.
 */
final class TransmitDialogListener implements UpdateDialogListener {
    private final MyActionListFragment fragment;

    TransmitDialogListener(MyActionListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() {
        fragment.progressDialog.dismiss();
        fragment.showProgress();
        fragment.transferQueue.send(FileTransfer.buildQueryCommand());
    }

    @Override
    public void onCancel() {
        fragment.progressDialog.dismiss();
        fragment.pendingFileName = null;
    }
}

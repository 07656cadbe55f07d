/*
 * When the info dialog's action fires, opens the note dialogue for the land's owner, passing the
 * id and avatar as strings along with the user name. It then closes the dialog.
 */
package com.dormelin.module.go;

import com.dormelin.module.go.helper.GameUtils;
import com.dormelin.module.go.view.InformationCallback;

final class ManorConfirmListener implements InformationCallback {
    private ManorActivity activity;

    ManorConfirmListener(ManorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAction() {
        GameUtils.openNoteDialogue(activity, activity.landDetail.getData().getUserId() + "", "" + activity.landDetail.getData().getAvatar()
                , activity.landDetail.getData().getUserName());
        activity.infoDialog.dismiss();
    }
}

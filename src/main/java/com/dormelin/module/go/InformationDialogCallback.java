package com.dormelin.module.go;

import com.dormelin.module.go.helper.GameUtils;
import com.dormelin.module.go.view.InformationCallback;

/** From the engine owner's profile on the attack screen, opens a note chat with that owner. */
final class InformationDialogCallback implements InformationCallback {
    private AttackEngineActivity activity;

    InformationDialogCallback(AttackEngineActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAction() {
        GameUtils.openNoteDialogue(activity, activity.userDefenseInfo.getUserId() + "", "" + activity.userDefenseInfo.getAvatar(),
                activity.userDefenseInfo.getUserName());
        activity.informationDialog.dismiss();
    }
}

/*
 * When a popup closes, sets the activity window's alpha back to 1, fully opaque, so any alpha
 * change made while the popup was open is undone.
 */
package com.dormelin.module.go;

import android.view.WindowManager;
import android.widget.PopupWindow;

final class BossBuildingPopupDismissListener implements PopupWindow.OnDismissListener {
    private CommitBossBuildingActivity activity;

    BossBuildingPopupDismissListener(CommitBossBuildingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = 1f;
        activity.getWindow().setAttributes(params);
    }
}

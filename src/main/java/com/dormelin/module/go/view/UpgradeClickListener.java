/*
 * Forwards a click on the upgrade button to the dialog's listener when one is set; this listener
 * does not close the dialog.
 */
package com.dormelin.module.go.view;

import android.view.View;

/**
 * 升级建筑点击事件
 */
final class UpgradeClickListener implements View.OnClickListener {

    private UpgradeLandBuildingDialog dialog;

    UpgradeClickListener(UpgradeLandBuildingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        if (dialog.listener != null) {
            dialog.listener.onUpgrade();
        }
    }
}

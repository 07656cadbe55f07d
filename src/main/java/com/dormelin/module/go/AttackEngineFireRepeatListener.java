/*
 * Repeat-action callback that fires one bullet on the attack engine activity per trigger, but
 * skips the shot while the activity's energy dialog exists and is showing.
 */
package com.dormelin.module.go;

import com.dormelin.module.go.view.OnActionListener;

final class AttackEngineFireRepeatListener implements OnActionListener {
    private AttackEngineActivity activity;

    AttackEngineFireRepeatListener(AttackEngineActivity activity) {
        this.activity = activity;
    }

    @Override public void onAction() {
        if (null == activity.energyDialog || !activity.energyDialog.isShowing()) {
            activity.fireBullet();
        }
    }
}

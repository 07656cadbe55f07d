/*
 * Adapts the OnActionListener callback to UpdateEngineActivity by calling its addFuel each time an
 * action is reported.
 */
package com.dormelin.module.go;

import com.dormelin.module.go.view.OnActionListener;

final class UpdateEngineActionListener implements OnActionListener {

    private UpdateEngineActivity activity;

    UpdateEngineActionListener(UpdateEngineActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAction() {
        activity.addFuel();
    }
}

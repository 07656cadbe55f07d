/*
 * Closes the car fragment's firmware dialog on click; firmwareDialog must be set before a click
 * arrives.
 */
package com.dormelin.module.SOLOWHEEL;

import android.view.View;

final class DismissDialogClickListener implements View.OnClickListener {

    private CarFragment fragment;

    DismissDialogClickListener(CarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // dismiss
        fragment.firmwareDialog.dismiss();
    }
}

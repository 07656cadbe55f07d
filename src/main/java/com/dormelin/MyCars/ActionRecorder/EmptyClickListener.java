/*
 * Click listener with an empty onClick, so clicks on its view do nothing.
 */
package com.dormelin.MyCars.ActionRecorder;

import android.view.View;

final class EmptyClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
    }
}

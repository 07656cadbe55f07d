/*
 * Click listener whose constructor and onClick are both empty, so clicks do nothing.
 */
package com.dormelin.MyCars.ActionRecorder;

import android.view.View;

final class PlaceholderClickListener implements View.OnClickListener {
    PlaceholderClickListener() {
    }

    @Override
    public final void onClick(View view) {
    }

}

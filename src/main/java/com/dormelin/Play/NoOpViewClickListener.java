/*
 * A click listener whose onClick does nothing.
 */
package com.dormelin.Play;

import android.view.View;

final class NoOpViewClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
    }
}

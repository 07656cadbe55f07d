/*
 * A click listener that does nothing when its view is tapped.
 */
package com.dormelin.Find;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
        // NO OP!
    }
}

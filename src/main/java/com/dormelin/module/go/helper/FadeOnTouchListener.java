/*
 * Fades a view to 20% opacity while it is pressed or dragged on, and brings it back for any other
 * action, without consuming the events.
 */
package com.dormelin.module.go.helper;

import android.view.MotionEvent;
import android.view.View;

final class FadeOnTouchListener implements View.OnTouchListener {
    private View touchView;

    FadeOnTouchListener(View touchView) {
        this.touchView = touchView;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        int action = event.getAction();
        if (action == 0 || action == 2) {
            touchView.setAlpha(0.2f);
        } else {
            touchView.setAlpha(1f);
        }
        // Returning false lets the view's own onTouchEvent still run, so clicks still register.
        return false;
    }
}

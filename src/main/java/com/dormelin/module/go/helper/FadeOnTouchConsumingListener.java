/*
 * Dims a view to 20% opacity while a finger is down or moving on it, and restores full opacity on
 * any other touch action.
 */
package com.dormelin.module.go.helper;

import android.view.MotionEvent;
import android.view.View;

final class FadeOnTouchConsumingListener implements View.OnTouchListener {
    private View toFade;

    FadeOnTouchConsumingListener(View toFade) {
        this.toFade = toFade;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        int action = event.getAction();
        if (action == 0 || action == 2) {
            toFade.setAlpha(0.2f);
        } else {
            toFade.setAlpha(1f);
        }
        // Consuming every event keeps the view's own touch handling from running, so its click
        // listener never fires.
        return true;
    }
}

package com.dormelin.util;

import android.view.MotionEvent;
import android.view.View;

/** Dims a picture while it is pressed; the touch still reaches its click listener. */
final class ViewTouchListener implements View.OnTouchListener {
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            v.setAlpha(0.6f);
        } else if (event.getAction() != MotionEvent.ACTION_MOVE) {
            v.setAlpha(1f);
        }
        return false;
    }
}

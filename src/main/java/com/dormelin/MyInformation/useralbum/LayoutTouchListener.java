/*
 * Forwards each touch event to the given RelativeLayout's own onTouchEvent and always reports it
 * as handled by returning true, whatever the layout returned.
 */
package com.dormelin.MyInformation.useralbum;

import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.dormelin.util.TouchEventListener;

/** 布局触摸事件监听器 */
final class LayoutTouchListener implements TouchEventListener {
    private RelativeLayout layout;
    LayoutTouchListener(RelativeLayout layout) {
        this.layout = layout;
    }

    @Override public final boolean onTouchEvent(MotionEvent event) {
        layout.onTouchEvent(event);
        return true;
    }
}

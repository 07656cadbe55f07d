package com.dormelin.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

/**
 * A picture grid inside a list row: it shows all its items at full height, and a touch on its
 * blank part (no item under it) goes to the blank-touch listener, so the row behind it reacts.
 */
public class MyGridView extends GridView {
    private TouchEventListener blankTouchListener;

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnBlankTouchListener(TouchEventListener listener) {
        blankTouchListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (blankTouchListener != null && isEnabled()
                && pointToPosition((int) ev.getX(), (int) ev.getY()) == INVALID_POSITION) {
            super.onTouchEvent(ev);
            return blankTouchListener.onTouchEvent(ev);
        }
        return super.onTouchEvent(ev);
    }
}

/*
 * TextView that returns true from every touch event, so touches landing on it are consumed there
 * and never reach the views behind it.
 */
package com.dormelin.module.go.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

public class dialogView extends TextView {
    public dialogView(Context context) {
        super(context);
    }

    public dialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public dialogView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        return true;
    }
}

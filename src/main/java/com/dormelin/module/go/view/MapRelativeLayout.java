/*
 * Detects a double tap on a relative layout and shows a short "双击" toast for it. Two fields carry
 * state between events: lastClickTime holds the last recorded up time, and firstTap says whether
 * the next up starts a new tap pair.
 */
package com.dormelin.module.go.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Toast;

import com.dormelin.util.MyApplication;
import com.zhy.autolayout.AutoRelativeLayout;

public class MapRelativeLayout extends AutoRelativeLayout {
    private boolean firstTap = true;
    private long lastClickTime;

    public MapRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            // Returning true on every down is required: if a view returns false for ACTION_DOWN,
            // Android sends it none of the gesture's later events, including the up. Example: down
            // at 0 and up at 100 records 100. A down at 300 is 200 ms later, so it toasts and
            // resets firstTap.
            case MotionEvent.ACTION_DOWN:
                if ((System.currentTimeMillis() - lastClickTime) < 500) {
                    Toast.makeText(MyApplication.getContext(), "双击", Toast.LENGTH_SHORT).show();
                    firstTap = true;
                    return true;
                }
                return true;
            // After a reset, the next up records its time as a new first tap. Ups that are not
            // consumed return false.
            case MotionEvent.ACTION_UP:
                if (firstTap) {
                    lastClickTime = System.currentTimeMillis();
                    firstTap = false;
                } else if ((System.currentTimeMillis() - lastClickTime) < 500) {
                    Toast.makeText(MyApplication.getContext(), "双击", Toast.LENGTH_SHORT).show();
                    firstTap = true;
                    return true;
                } else {
                    lastClickTime = System.currentTimeMillis();
                }
                break;
            default:
                break;
        }
        return false;
    }
}

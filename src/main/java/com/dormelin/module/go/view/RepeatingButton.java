/*
 * Button that starts a repeat task on long click and calls its OnActionListener when the press
 * ends, either by a touch release or by a center or enter key release. performLongClick records
 * the press time and posts repeatRunnable. A release removes the pending runnable and, if a press
 * time was recorded, sends a final notification and resets the time to zero. lastPressTime doubles
 * as the flag that a long press is in progress.
 */
package com.dormelin.module.go.view;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Button;

public class RepeatingButton extends Button {

    OnActionListener listener;
    long repeatDelay = 500;

    private long lastPressTime;
    private int repeatCount;

    private Runnable repeatRunnable = new RepeatRunnable(this);

    public RepeatingButton(Context context) {
        this(context, null);
    }

    public RepeatingButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.imageButtonStyle);
    }

    public RepeatingButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setFocusable(true);
        setLongClickable(true);
    }

    /**
     * 初始化监听
     */
    public final void setRepeatListener(OnActionListener listener) {
        this.listener = listener;
        // Setting a listener also shortens repeatDelay from 500 to 100.
        repeatDelay = 100;
    }

    @Override
    public boolean performLongClick() {
        lastPressTime = SystemClock.elapsedRealtime();
        repeatCount = 0;
        post(repeatRunnable);
        // Returns true to report the long click as handled, without calling the default long-click
        // handling.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            removeCallbacks(repeatRunnable);
            // A zero time means no long press started, so a short tap reaches only the normal
            // click path.
            if (lastPressTime != 0) {

                notifyListener(true);
                lastPressTime = 0;
            }
        }

        return super.onTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                removeCallbacks(repeatRunnable);
                if (lastPressTime != 0) {
                    notifyListener(true);
                    lastPressTime = 0;
                }
                break;
            default:
        }
        return super.onKeyUp(keyCode, event);
    }

    private void notifyListener(boolean finish) {
        SystemClock.elapsedRealtime();
        if (listener != null) {
            if (!finish) {
                repeatCount++;
            }
            listener.onAction();
        }
    }

}

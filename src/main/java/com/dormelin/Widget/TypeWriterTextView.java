/*
 * A TextView that reveals a string one character at a time. typeText stores the target and posts a
 * start runnable, which creates a Timer. The Timer's task posts one tick back to the view every
 * charDelay ms. Each tick shows one more character until the shown length reaches the target, then
 * calls the finish listener once. The timer keeps ticking until stopTyping or a new typeText
 * cancels it.
 */
package com.dormelin.Widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Timer;

public class TypeWriterTextView extends TextView {
    /**
     * The target string; each tick compares its length with the length of the text shown so far.
     */
    String text = null;
    /**
     * 循环定时器
     */
    Timer timer = null;
    TypeWriterFinishListener finishListener = null;
    /**
     * 循环延迟时间
     */
    int charDelay = 20;
    /**
     * Set to false when typing or appending starts and back to true by the tick that finishes, so
     * the listener fires once for each run.
     */
    boolean isFinished = true;

    public TypeWriterTextView(Context context) {
        super(context);
    }

    public TypeWriterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TypeWriterTextView(Context context, AttributeSet attrs,
                              int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public final void setOnFinishListener(final TypeWriterFinishListener finishListener) {
        this.finishListener = finishListener;
    }

    public final void typeText(final String text) {
        // Null or empty input is ignored, and any typing already in progress carries on.
        if (!TextUtils.isEmpty(text)) {
            isFinished = false;
            this.text = text;
            // Every run uses 20 ms per character, so 50 characters take about one second.
            this.charDelay = 20;
            this.post(new TypeWriterStartRunnable(this));
        }
    }

    public final void appendText(final String moreText) {
        isFinished = false;
        // The timer keeps ticking after a finish, so the next tick carries on from the shown
        // length into the added text.
        this.text += moreText;
    }


    /**
     * 停止打字
     */
    public final void stopTyping() {
        // isFinished is left as it is, so stopping part-way never calls the finish listener.
        cancelTimer();
    }

    final void cancelTimer() {
        if (null != timer) {
            timer.cancel();
            timer = null;
        }
    }
}

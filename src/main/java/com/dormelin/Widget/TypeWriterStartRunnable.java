/*
 * Starts a typing run on the UI thread. It clears the shown text and cancels any earlier timer, so
 * two timers never type into the view at once. It then schedules a new task to run immediately and
 * then every charDelay milliseconds.
 */
package com.dormelin.Widget;

import java.util.Timer;

final class TypeWriterStartRunnable implements java.lang.Runnable {
    private TypeWriterTextView textView;

    TypeWriterStartRunnable(final TypeWriterTextView textView) {
        this.textView = textView;
    }

    @Override
    public final void run() {
        this.textView.setText("");
        this.textView.cancelTimer();
        this.textView.timer = new Timer();
        this.textView.timer.schedule(new TypeWriterTimerTask(this.textView), 0, this.textView.charDelay);
    }
}

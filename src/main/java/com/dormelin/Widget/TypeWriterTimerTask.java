/*
 * Timer task that runs on the Timer's own thread and only posts a tick to the view, so the text is
 * changed on the UI thread.
 */
package com.dormelin.Widget;

import java.util.TimerTask;

final class TypeWriterTimerTask extends TimerTask {
    final TypeWriterTextView textView;

    TypeWriterTimerTask(final TypeWriterTextView textView) {
        super();
        this.textView = textView;
    }

    @Override
    public final void run() {
        this.textView.post(new TypeWriterTickRunnable(this));
    }
}

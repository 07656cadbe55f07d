/*
 * One typing step, run on the UI thread. If fewer characters are shown than the target holds, it
 * shows the next longer prefix: with target "abc" and "ab" shown, it shows "abc". Otherwise it
 * calls the finish listener once, guarded by isFinished, until appendText or typeText clears that
 * flag.
 */
package com.dormelin.Widget;

final class TypeWriterTickRunnable implements Runnable {
    private TypeWriterTimerTask timerTask;

    TypeWriterTickRunnable(final TypeWriterTimerTask timerTask) {
        this.timerTask = timerTask;
    }

    @Override
    public final void run() {
        if (this.timerTask.textView.getText().toString().length() < this.timerTask.textView.text.length()) {
            this.timerTask.textView.setText(this.timerTask.textView.text.substring(0, this.timerTask.textView.getText().toString().length() + 1));
        } else {
            if (!timerTask.textView.isFinished) {
                timerTask.textView.isFinished = true;
                if (null != timerTask.textView.finishListener) {
                    timerTask.textView.finishListener.onFinished();
                }
            }
        }
    }
}

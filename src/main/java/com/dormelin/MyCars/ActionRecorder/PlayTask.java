package com.dormelin.MyCars.ActionRecorder;

/**
 * Posts message 1 about once a second while the replay runs (as ElapsedTimeTicker does for a
 * recording).
 */
final class PlayTask implements Runnable {
    private final ActionRecorderPlayActivity activity;

    PlayTask(ActionRecorderPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        while (activity.recorderView.isPlaying) {
            activity.handler.sendEmptyMessage(1);
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}

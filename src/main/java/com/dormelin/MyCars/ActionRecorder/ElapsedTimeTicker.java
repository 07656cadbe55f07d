/*
 * Loop that sends message 1 to the activity's handler, then sleeps a second, for as long as
 * running stays true; UiUpdateHandler updates the clock on each message.
 */
package com.dormelin.MyCars.ActionRecorder;

/**
 * 计时器任务
 */
final class ElapsedTimeTicker implements Runnable {

    private ActionRecorderActivity activity;

    ElapsedTimeTicker(ActionRecorderActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void run() {
        while(activity.running){
            activity.handler.sendEmptyMessage(1);
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}

/*
 * Counts up from 0 for as long as the activity's checking flag is true, sleeping 100 ms per step.
 * Each count is posted to the handler as message 1 and also set on the progress bar. At count 100
 * it completes the check and posts message 2. An interruption only prints the trace, and the loop
 * ends only when checking becomes false.
 */
package com.dormelin.module.Cars;

import android.os.Message;

/**
 * CheckForCActivity的检测进度表示动画Task
 */
final class CheckProgressRunnable implements Runnable
{
    private CheckForCActivity activity;

    CheckProgressRunnable(CheckForCActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        for (int i = 0; activity.checking; ++i)
        {
            Message msg = new Message();
            msg.what = 1;
            msg.arg1 = i;
            activity.uiHandler.sendMessage(msg);
            activity.progressBar.setProgress((float) i);
            if (i == 100)
            {
                activity.onCheckComplete();
                activity.uiHandler.sendEmptyMessage(2);
            }
            try
            {
                Thread.sleep(100L);
            }
            catch (InterruptedException e)
            {
                e.printStackTrace();
            }
        }
    }
}

/*
 * Background step between a scan result and the search dialog: sleeps one second only if
 * activity.loading is set, then posts ShowScanDialogRunnable to the UI thread.
 */
package com.dormelin.fragment;

/**
 * 显示对话延时任务
 */
final class ShowDialogDelayRunnable implements Runnable {

    /**
     * 所引用的ScanResultRunnable对象
     */
    final ScanResultRunnable outer;

    /**
     * ScanResultRunnable中使用的显示对话延时任务类的构造函数
     */
    ShowDialogDelayRunnable(ScanResultRunnable outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        // loading is checked once; an interrupt is printed and the post still happens.
        if (outer.outer.activity.loading) {
            try {
                Thread.sleep(1000);//等待1秒钟
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        outer.outer.activity.runOnUiThread(new ShowScanDialogRunnable(this));
    }
}

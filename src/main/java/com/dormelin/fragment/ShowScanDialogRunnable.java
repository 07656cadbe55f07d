/*
 * On the UI thread, points the search dialog at activity.scannedDevices and shows it, but only if
 * the car page is still visible after the delay.
 */
package com.dormelin.fragment;

/**
 * 显示扫描对话框任务
 */
final class ShowScanDialogRunnable implements Runnable {

    /**
     * 所引用的ShowDialogDelayRunnable对象
     */
    private ShowDialogDelayRunnable outer;

    /**
     * ShowDialogDelayRunnable中使用的显示扫描对话框任务类的构造函数
     */
    ShowScanDialogRunnable(ShowDialogDelayRunnable outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        if (outer.outer.outer.activity.carFragment.isVisible()) {
            // The dialog gets the same list object, so later additions to scannedDevices show up
            // in it.
            outer.outer.outer.activity.searchDialog.devices =
                    outer.outer.outer.activity.scannedDevices;
            outer.outer.outer.activity.searchDialog.show();
        }
    }
}

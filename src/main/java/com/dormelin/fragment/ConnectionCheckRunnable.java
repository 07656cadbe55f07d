/*
 * Runs off the UI thread to send a reset request carrying the PIN 000000 to the connected device.
 * It reports the outcome to MainHandler as a message code. It first waits while the link is still
 * connecting, then sends over activity.bleHandle with retries. Codes 9 and 10 report a reply, 6
 * means no attempt got one, and 5 means the link never connected.
 */
package com.dormelin.fragment;

import com.dormelin.MyInformation.frame.SocketPacket;
import com.dormelin.util.AppConstants;

/**
 * 重置密码任务
 */
final class ConnectionCheckRunnable implements Runnable {

    /**
     * 所引用的MainActivity对象
     */
    private MainActivity activity;

    /**
     * MainActivity中使用的重置密码任务类的构造函数
     */
    ConnectionCheckRunnable(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * 重写Runnable接口中的run()方法，执行重置密码操作
     */
    @Override
    public final void run() {
        //这里判断蓝牙连接初始化是否完成
        while (!activity.bleManager.isConnected() && !activity.bleManager.isDisconnected()
                && activity.pairing && activity.bleManager.isBluetoothEnabled()
                && activity.bleManager.isConnecting())
            try {
                // The wait ends once the link connects or drops, pairing is cleared, Bluetooth is
                // off or connecting stops; an interrupt is only printed and the wait goes on.
                Thread.sleep(1000);//等待1秒钟
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        if (activity.bleManager.isConnected()) {
            boolean bResult = false;//定义标志位
            //构建重置密码的请求包
            SocketPacket bleSocketPacket = new SocketPacket();
            bleSocketPacket.type = 0x08;
            bleSocketPacket.flag = 0x05;
            bleSocketPacket.length = 0x0F550306;
            bleSocketPacket.compression = AppConstants.UNCOMPRESSED;
            //把默认密码000000拷贝到socketPacket的reserved中
            for (int i = 0; i < 6; i++)
                bleSocketPacket.reserved[i] = (byte) 0x30;
            bleSocketPacket.reserved[6] = 0x00;
            bleSocketPacket.reserved[7] = 0x00;
            // Each attempt waits up to 1000 ms; a null reply is a timeout and moves to the next of
            // retryCount attempts, so a retryCount of 0 sends nothing and ends in message 6.
            int nTimeout = 1000;
            //如果发送失败，则重试
            for (int i = 0; i < activity.retryCount; i++) {
                //发送密码并得到回复
                SocketPacket returnPacket = activity.bleManager.sendAndWait(
                        activity.bleHandle, bleSocketPacket, nTimeout);
                //如果超时，则重发
                if (returnPacket == null)
                    continue;
                else {
                    // The first reply ends the retries: reserved[0] of 1 gives message 9, any
                    // other value message 10.
                    if (returnPacket.reserved[0] == 1) {
                        activity.mainHandler.sendEmptyMessage(9);
                    } else {
                        activity.mainHandler.sendEmptyMessage(10);
                    }
                    bResult = true;
                    break;
                }
            }
            //所有重试都没有得到回复
            if (bResult == false)
                activity.mainHandler.sendEmptyMessage(6);
        } else {
            activity.mainHandler.sendEmptyMessage(5);
        }
        // Reached on every path, after the result message is queued.
        activity.showProgress(true);
    }
}

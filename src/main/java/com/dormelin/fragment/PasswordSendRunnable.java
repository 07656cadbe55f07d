/*
 * Worker that sends the user's PIN to the connected device and reports the result to MainHandler.
 * It waits while the link is still connecting and encodes the PIN as six ASCII digits. It sends
 * them with retries under its own request handle, then hides the progress layout on the UI thread.
 * Code 8 carries an accepted reply, 7 a refusal, 6 no reply after all attempts and 5 a link that
 * never connected.
 */
package com.dormelin.fragment;

import com.dormelin.MyInformation.frame.SocketPacket;
import com.dormelin.util.AppConstants;

/**
 * 密码发送任务
 */
final class PasswordSendRunnable implements Runnable {

    /**
     * 所引用的MainActivity对象
     */
    final MainActivity activity;

    /**
     * 待发送的密码
     */
    private int password;

    /**
     * MainActivity中使用的密码发送任务类的构造函数
     */
    PasswordSendRunnable(MainActivity activity, int password) {
        this.activity = activity;
        this.password = password;
    }

    @Override
    public final void run() {

        //这里判断蓝牙连接初始化是否完成
        while (!activity.bleManager.isConnected() && !activity.bleManager.isDisconnected()
                && activity.pairing && activity.bleManager.isBluetoothEnabled()
                && activity.bleManager.isConnecting())
            try {
                // The wait ends once the link connects or drops, pairing is cleared, Bluetooth is
                // off or connecting stops; an interrupt is only printed.
                Thread.sleep(1000);//等待1秒钟
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        if (activity.bleManager.isConnected()) {
            boolean bResult = false;//定义标志位
            //构建发送密码的请求包
            SocketPacket bleSocketPacket = new SocketPacket();
            bleSocketPacket.type = 0x08;
            bleSocketPacket.flag = 0x05;
            bleSocketPacket.length = 0x0F550307;
            bleSocketPacket.compression = AppConstants.UNCOMPRESSED;
            //把密码转化成字符串，用ASCII去替代，并且拷贝到socketPacket的reserved中
            int ge = password % 10;
            int shi = password / 10;
            for (int i = 5; i >= 0; i--) {
                bleSocketPacket.reserved[i] = (byte) (0x30 + ge);
                ge = shi % 10;
                shi = shi / 10;
            }
            bleSocketPacket.reserved[6] = 0x00;
            bleSocketPacket.reserved[7] = 0x00;
            // Each attempt waits up to 1000 ms; a null reply is a timeout and leads to the next of
            // retryCount attempts.
            int nTimeout = 1000;
            //发送的句柄
            int sendhandle = activity.bleManager.addRequest();
            //如果发送失败，则重试
            for (int i = 0; i < activity.retryCount; i++) {
                //发送密码并得到回复
                SocketPacket returnPacket = activity.bleManager.sendAndWait(
                        sendhandle, bleSocketPacket, nTimeout);
                //如果超时，则重发
                if (returnPacket == null)
                    continue;
                else {
                    // reserved[0] == 1 means accepted. Message 8 continues via queryDeviceInfo;
                    // message 7 closes the connection with a password-error toast.
                    if (returnPacket.reserved[0] == 1) {
                        // The PIN's digits are kept until the car's serial number is known (message 1).
                        activity.passwordBytes = bleSocketPacket.reserved;
                        // obtainMessage puts the reply in msg.obj, which MainHandler passes on to
                        // carFragment.onResponse.
                        activity.mainHandler.obtainMessage(8, returnPacket).sendToTarget();
                    } else {
                        activity.mainHandler.sendEmptyMessage(7);
                    }
                    bResult = true;
                    break;
                }
            }
            try {
                // The request handle is released whether or not a reply came, and any exception
                // from the release is swallowed.
                activity.bleManager.removeRequest(sendhandle);
            } catch (Exception e) {
            }
            //所有重试都没有得到回复
            if (bResult == false)
                activity.mainHandler.sendEmptyMessage(6);
        } else {
            activity.mainHandler.sendEmptyMessage(5);
        }
        // Posted on every path, after the result message is queued.
        activity.runOnUiThread(new HideProgressRunnable(this));
    }
}

/*
 * Builds SocketPacket commands for the PaintPlayActivity: start, stop, and start with speed. Each
 * one is sent through that activity's paintManager. Every packet uses the same type, length, flag
 * and uncompressed setting; only the eight reserved bytes differ. Each method first checks the BLE
 * manager for a connection and sends nothing when none is reported. The rate fields are kept apart
 * from the commands: sendRateCommand uses its own arguments, and setRate and the getters only
 * store and return values.
 */
package com.dormelin.MyCars.Paint;

import com.dormelin.bluetooth.BleManager;
import com.dormelin.MyInformation.frame.SocketPacket;
import com.dormelin.util.AppConfig;
import com.dormelin.util.AppConstants;

/**
 * 播放控制命令
 */
public final class PaintPlayDeviceCommands {

    private PaintPlayActivity activity;

    /**
     * Holds 3812 until setRate replaces it.
     */
    private int rate = 3812;

    private short reverseRate = -3812;

    private short baseRate = 3812;

    public PaintPlayDeviceCommands(PaintPlayActivity activity) {
        this.activity = activity;
    }

    public final void setRate(int rate) {
        this.rate = rate;
    }

    public final int getRate() {
        return rate;
    }

    public final short getReverseRate() {
        return reverseRate;
    }

    public final short getBaseRate() {
        return baseRate;
    }

    /**
     * 发送启动命令
     */
    public final void sendStart() {
        // 判断是否已经连接上
        if (BleManager.getInstance().isConnected()) {
            SocketPacket pack = new SocketPacket();
            pack.type = 8;
            pack.length = 257230852;
            pack.flag = 5;
            // A 1 in byte 0 means start; the stop packet differs only by a 0 here.
            pack.reserved[0] = 0x01;
            pack.reserved[1] = 0x00;
            pack.reserved[2] = 0x00;
            pack.reserved[3] = 0x00;
            pack.reserved[4] = 0x00;
            pack.reserved[5] = 0x00;
            pack.reserved[6] = 0x00;
            pack.reserved[7] = 0x00;
            pack.compression = AppConstants.UNCOMPRESSED;

            // The play activity's paintManager must exist before any command is sent.
            activity.paintManager.sendPacket(pack);
        }
    }

    /**
     * 发送停止命令
     */
    public final void sendStop() {
        // 判断是否已经连接上
        if (BleManager.getInstance().isConnected()) {
            SocketPacket pack = new SocketPacket();
            pack.type = 8;
            pack.length = 257230852;
            pack.flag = 5;
            pack.reserved[0] = 0x00;
            pack.reserved[1] = 0x00;
            pack.reserved[2] = 0x00;
            pack.reserved[3] = 0x00;
            pack.reserved[4] = 0x00;
            pack.reserved[5] = 0x00;
            pack.reserved[6] = 0x00;
            pack.reserved[7] = 0x00;
            pack.compression = AppConstants.UNCOMPRESSED;

            activity.paintManager.sendPacket(pack);
        }
    }

    /**
     * 发送带速度参数的启动命令
     */
    public final void sendRateCommand(int rate, short baseRate) {
        // 判断是否已经连接上
        if (BleManager.getInstance().isConnected()) {
            // The code reads four bytes from the int conversion and two from the short conversion,
            // so the helpers must return at least that many.
            byte[] rateByte = AppConfig.intToBytes(rate);
            byte[] baseByte = AppConfig.shortToBytes(baseRate);
            SocketPacket pack = new SocketPacket();
            pack.type = 8;
            pack.length = 257230852;
            pack.flag = 5;
            pack.reserved[0] = 0x01;
            pack.reserved[1] = 0x00;
            // Byte 0 is the start flag and byte 1 stays zero; bytes 2–3 carry the base rate and
            // bytes 4–7 the rate, in the helpers' byte order.
            pack.reserved[2] = baseByte[0];
            pack.reserved[3] = baseByte[1];
            pack.reserved[4] = rateByte[0];
            pack.reserved[5] = rateByte[1];
            pack.reserved[6] = rateByte[2];
            pack.reserved[7] = rateByte[3];
            pack.compression = AppConstants.UNCOMPRESSED;

            activity.paintManager.sendPacket(pack);
        }
    }
}

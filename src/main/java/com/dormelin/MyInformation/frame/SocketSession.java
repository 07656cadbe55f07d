/*
 * Owns one connected socket and runs its IO on a thread of its own. run() opens the reader and
 * writer and sends an identification message when a token and a user id are present. It then reads
 * text into a pending buffer and hands that buffer to SocketPacket.dispatchMessages until the
 * stream ends or fails, and finally closes everything and calls onClosed. SendMessageTask calls
 * send() from another thread.
 */
package com.dormelin.MyInformation.frame;

import com.dormelin.JavaBean.Socket.IdentifyUserData;
import com.dormelin.JavaBean.Socket.SocketData;
import com.dormelin.util.AppConfig;
import com.dormelin.util.DeviceInfo;
import com.dormelin.util.TokenEncoder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;

/**
 * @description 与socket通信的基类
 *
 */
public abstract class SocketSession implements Runnable {

    /**
     * 当前运行状态
     */
    private boolean running;

    /**
     * Created in run(); until then send() writes nothing and returns false.
     */
    private PrintWriter writer = null;

    private BufferedReader reader = null;

    private Socket socket;

    /**
     * 缓存区
     */
    private String pending = "";

    /**
     * 从BufferReader读取data
     */
    private char[] charBuffer;

    /**
     * 每次读取到的length
     */
    private int readCount = 0;


    public SocketSession(Socket socket) {
        this.socket = socket;
        socket.getInetAddress();
        // Each read takes at most 2048 characters; longer messages are assembled across reads in
        // pending.
        charBuffer = new char[2048];
    }

    /**
     * 启动IO线程
     */
    public final void start2() {
        running = true;
        new Thread(this).start();
    }

    /**
     * 停止IO线程
     */
    public final void stop() {
        // Shutting down the input makes the blocked read in run() end, so the loop exits and run()
        // does the cleanup and calls onClosed.
        running = false;
        try {
            socket.shutdownInput();
            reader.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送消息
     *
     * @param msg 消息字符串
     * @return 返回消息发送是否成功
     */
    public final boolean send(String msg) {
        boolean flag = false;
        if (socket.isConnected()) {
            if (writer != null) {
                try {
                    writer.write(msg);
                    writer.flush();
                    // PrintWriter does not throw on IO errors, so success is taken from
                    // checkError() after the flush.
                    flag = !writer.checkError();
                } catch (Exception e) {
                    e.printStackTrace();
                    new StringBuilder("发送失败").append(e.toString());
                }
            }
        } else {
            // A socket that is not connected is treated as closed: the subclass is notified and
            // the read loop is told to end.
            onClosed();
            running = false;
        }
        return flag;
    }

    public void run() {
        try {
            writer = new PrintWriter(socket.getOutputStream());
            reader = new BufferedReader(new InputStreamReader(socket.getInputStream()));
        } catch (IOException e) {
            e.printStackTrace();
            new StringBuilder("msocket").append(e.toString());
            running = false;
        }

        String msg = "";
        // The identification message is built only when both the token and the user id are
        // non-blank; otherwise msg stays empty.
        if (!com.dormelin.util.CommonUtils.isBlank(AppConfig.token) && !com.dormelin.util.CommonUtils.isBlank(AppConfig.userData.getUserId())) {
            //发送身份认证
            SocketData dt = new SocketData();
            IdentifyUserData iu = new IdentifyUserData();
            // The token sent is the encoded form of the stored token joined to the device id with
            // "@".
            iu.setToken(TokenEncoder.encode(AppConfig.token + "@" + DeviceInfo.getDeviceId()));
            iu.setUserId(AppConfig.userData.getUserId());
            dt.setConnectionType(1);
            dt.setInfoType(100001);
            dt.setData(iu);
            msg = GsonHolder.gson.toJson(dt) + "#\t#";
        }

        send(msg);
        /** 接收数据 */
        while (running) {
            try {
                // read returns -1 at the end of the stream, which ends this loop and then the
                // outer one.
                while ((readCount = reader.read(charBuffer)) != -1) {
                    pending = pending + new String(charBuffer).substring(0, readCount);
                    new StringBuilder("msocket addstring").append(new String(charBuffer).substring(0, readCount));
                    if (com.dormelin.util.CommonUtils.isBlank(pending)) {
                        continue;
                    }
                    // Only the unfinished tail after the last delimiter is kept for the next read.
                    pending = SocketPacket.dispatchMessages(this, pending);
                }
                // 对端已关闭连接
                running = false;
            } catch (IOException e2) {
                new StringBuilder("msocket 连接被断开(被动)").append(e2.toString());
                running = false;
            }
        }
        try {
            if (reader != null) {
                reader.close();
            }
            if (writer != null) {
                writer.close();
            }
            socket.close();
            reader = null;
            writer = null;
            socket = null;
        } catch (IOException e) {
            new StringBuilder("msocket ").append(e.toString());
            e.printStackTrace();
        }
        // Reached after the loop ends through the end of the stream, a read failure or stop().
        onClosed();
    }

    /**
     * 当Session停止时触发操作(放在此方法中即可)
     */
    public abstract void onClosed();

    /**
     * 收到NoteMessage，将消息转交出去
     *
     * @param msg 消息字符串
     */
    public abstract void onNoteMessage(String msg);

    /**
     * 收到ClubMessage，将消息转交出去
     *
     * @param msg 消息字符串
     */
    public abstract void onClubMessage(String msg);
}

/*
 * Opens a socket to the given host and port on a new thread and wraps it in a ClientSession, which
 * runs its own IO thread. Outgoing messages are queued through SendMessageTask. ClientSession
 * calls the abstract callbacks for received messages and for disconnects, and stop() is called
 * when connecting fails. The connected and stopRequested flags are shared with ClientSession and
 * SendMessageTask, which read them to decide whether to send a message or report a drop.
 */
package com.dormelin.MyInformation.frame;

import java.net.Socket;

/**
 * @description 不同类型的客户端需要做不同的处理, 此抽象类定义了客户端的实际处理
 * 步骤监听, 具体的实现需要子类实现
 *
 */
public abstract class AbstractSocketClient implements Runnable
{
    /**
     * 目标主机连接IP/Host
     */
    private String host;
    /**
     * 目标主机连接的Port
     */
    private int port;
    /**
     * 连接上目标后的Session，用于进行IO的交互
     */
    SocketSession session;

    /**
     * 连接状态
     */
    boolean connected = false;
    /**
     * 是否主动停止
     */
    boolean stopRequested = false;

    /**
     * 连接到指定的HOST和Port上
     *
     * @param host
     * @param port
     */
    public final void connect(String host, int port) {
        this.host = host;
        this.port = port;
        // Cleared so that a later loss of this connection is reported through onDisconnected
        // again.
        this.stopRequested = false;

        new Thread(this).start();
    }

    /**
     * 异步发送消息
     */
    public final void onNoteMessage(String msg) {
        if (session != null && connected) {
            new SendMessageTask(this, msg).execute(new Void[0]);
        }
    }

    /**
     * 连接到目标上，创建后记得启动Session
     */
    public void run() {
        try {
            Socket client = new Socket(host, port);
            client.setKeepAlive(true);

            session = new ClientSession(this, client);
            session.start2();
            // Set only after the session thread has started; until then onNoteMessage drops
            // outgoing messages.
            connected = true;
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure to open the socket or start the session is passed to the subclass
            // through stop().
            stop();
        }
    }

    /**
     * 主动关闭连接
     */
    public final void onClosed() {
        if (session != null) {
            // Set before session.stop() so that ClientSession.onClosed sees a requested stop and
            // does not call onDisconnected.
            stopRequested = true;
            session.stop();
            session = null;
        }
    }

    /**
     * Session收到的NoteMessage转交到这里
     */
    public abstract void onClubMessage(String s);

    /**
     * 获取连接状态
     *
     * @return
     */
    public final boolean start2() {
        return connected;
    }

    /**
     * 当和目标机器断开连接时调用
     */
    public abstract void onDisconnected();

    /**
     * 连接失败时调用
     */
    public abstract void stop();

    /**
     * Session收到的ClubMessage转交到这里
     *
     * @param msg
     */
    public abstract void send(String msg);
}

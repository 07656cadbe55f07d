/*
 * Links a SocketSession to its AbstractSocketClient: closing clears the client's connected flag,
 * and each kind of received message is passed to a client callback.
 */
package com.dormelin.MyInformation.frame;

import java.net.Socket;

/**
 * @description socketsession的客户端部分实现
 *
 */
final class ClientSession extends SocketSession
{
    private AbstractSocketClient client;

    ClientSession(AbstractSocketClient client, Socket socket)
    {
        super(socket);
        this.client = client;
    }

    public final void onClosed()
    {
        this.client.connected = false;
        // A drop is reported only when the client did not request the stop itself.
        if (!this.client.stopRequested)
            this.client.onDisconnected();
    }

    public final void onNoteMessage(String message)
    {
        this.client.onClubMessage(message);
    }

    public final void onClubMessage(String message)
    {
        this.client.send(message);
    }
}

package com.dormelin.util;

import android.content.Context;

import com.dormelin.ble.R;

/**
 * Where the chat sockets connect: the primary socket (notes and club messages) and the secondary
 * one (the game). MyApplication loads them from the app's settings at start.
 */
public final class ServerConfig {
    public static String socketHost;
    public static int socketPort;
    public static String secondarySocketHost;
    public static int secondarySocketPort;

    private ServerConfig() {
    }

    static void load(Context context) {
        socketHost = context.getString(R.string.socket_host);
        socketPort = context.getResources().getInteger(R.integer.socket_port);
        secondarySocketHost = socketHost;
        secondarySocketPort = context.getResources().getInteger(R.integer.secondary_socket_port);
    }
}

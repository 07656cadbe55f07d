package com.dormelin.JavaBean.Socket;

/**
 * One frame received on the chat socket; data is the body as Gson reads it.
 */
public class SocketReceiveData {
    private int connectionType;
    private int infoType;
    private Object data;

    public int getInfoType() {
        return infoType;
    }

    public Object getData() {
        return data;
    }
}

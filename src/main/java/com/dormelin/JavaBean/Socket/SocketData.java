package com.dormelin.JavaBean.Socket;

/**
 * One frame sent on the chat socket, as JSON followed by "#\t#": infoType names the message
 * (100001 identify, 110001 note, 110002 club message, ...), data is its body.
 */
public class SocketData {
    private int connectionType;
    private int infoType;
    private Object data;

    public void setConnectionType(int connectionType) {
        this.connectionType = connectionType;
    }

    public void setInfoType(int infoType) {
        this.infoType = infoType;
    }

    public void setData(Object data) {
        this.data = data;
    }
}

package com.dormelin.JavaBean.Socket;

/**
 * A sent note as the server's send-note reply gives it; relayed on the socket (infoType 110001)
 * to the addressee, who reads it as NoteMessageData.
 */
public class NoteSendData {
    private String userId;
    private String toUserId;
    private String messageId;
    private String messageContent;

    public String getMessageContent() {
        return messageContent;
    }
}

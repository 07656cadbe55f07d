package com.dormelin.JavaBean.Socket;

/**
 * The receipt for a note (infoType 110011): the reader, the message id and the sender.
 */
public class NoteMessageConfirmData {
    private String userId;
    private String messageId;
    private String fromUserId;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
    }
}

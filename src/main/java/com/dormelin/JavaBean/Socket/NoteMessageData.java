/*
 * Read-only view of an incoming note's body: it has no setters or constructor, so its fields are
 * filled only by the reader that maps the JSON body onto them by field name, and renaming a field
 * breaks that mapping.
 */
package com.dormelin.JavaBean.Socket;

/**
 * A note received on the socket (infoType 110001): sender, addressee, message id and text.
 */
public class NoteMessageData {
    private String userId;
    private String toUserId;
    private String messageId;
    private String messageContent;
    private String userName;
    private String avatar;

    public String getUserId() {
        return userId;
    }

    public String getToUserId() {
        return toUserId;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public String getUserName() {
        return userName;
    }

    public String getAvatar() {
        return avatar;
    }
}

package com.dormelin.JavaBean.game;

/** Notes waiting from one sender: who sent them and how many are unread. */
public class NoteData {
    public String fromUserId;
    public String fromAvatar;
    public String fromUserName;
    public int fromUserType;
    public int messageCount;

    public NoteData() {
    }

    public NoteData(int messageCount, String fromUserName, String fromAvatar, String fromUserId) {
        this.messageCount = messageCount;
        this.fromUserName = fromUserName;
        this.fromAvatar = fromAvatar;
        this.fromUserId = fromUserId;
    }
}

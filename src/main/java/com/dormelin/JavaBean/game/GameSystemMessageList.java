package com.dormelin.JavaBean.game;

import java.util.ArrayList;
import java.util.List;

/** The system messages of the mission box (systemMessageUrl), and a local flag for whether they were seen. */
public class GameSystemMessageList {
    public List<SystemMessage> data = new ArrayList<SystemMessage>();
    private boolean read = true;

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public static class SystemMessage {
        public int isRead;
        public String messageContent;
    }
}

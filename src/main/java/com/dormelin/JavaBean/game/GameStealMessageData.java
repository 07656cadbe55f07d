package com.dormelin.JavaBean.game;

import java.util.ArrayList;
import java.util.List;

/**
 * The steal messages of the mission box (missionListUrl, type 1), and whether the player has seen
 * them here (a local flag; a list starts as read).
 */
public class GameStealMessageData {
    private List<GameStealAndAttackMessageData> data = new ArrayList<GameStealAndAttackMessageData>();
    private boolean read = true;

    public List<GameStealAndAttackMessageData> getData() {
        return data;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }
}

package com.dormelin.JavaBean.game;

import java.io.Serializable;

/** A player in a boss battle, handed to the battle screen in its extras. */
public class GameBattleMemberData implements Serializable {
    public long userId;
    public String userName;
    public String avatar;

    public long getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getAvatar() {
        return avatar;
    }
}

package com.dormelin.JavaBean.game;

import java.io.Serializable;

/** A player in a boss battle, handed to the battle screen in its extras. */
public class GameBattleMemberData implements Serializable {
    public long userId;
    public String userName;
    public String avatar;
}

package com.dormelin.JavaBean.game;

import java.util.ArrayList;

/** The players who left a boss battle (socket 210006). */
public class GameSocketBattleQuiteData {
    public ArrayList<QuitMember> data = new ArrayList<QuitMember>();

    public static class QuitMember {
        public String userName;
    }
}

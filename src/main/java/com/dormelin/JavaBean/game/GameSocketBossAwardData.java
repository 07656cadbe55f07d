package com.dormelin.JavaBean.game;

import java.util.ArrayList;

/** What a won boss battle gives (socket 210005): materials and amounts. */
public class GameSocketBossAwardData {
    public ArrayList<AwardData> data = new ArrayList<AwardData>();

    public static class AwardData {
        public int materialId;
        public int quantity;
    }
}

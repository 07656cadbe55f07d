package com.dormelin.JavaBean.game;

import java.util.ArrayList;

/**
 * The bosses (observatories) near the player: for each, where it stands and its position id,
 * which the battle is opened with.
 */
public class GameNearByBossData {
    public ArrayList<NeabyBoss> data = new ArrayList<NeabyBoss>();

    public class NeabyBoss {
        public int monsterPositionId;
        public double latitude;
        public double longitude;
    }
}

/*
 * Holds one health entry per material for a boss; the getters on BloodData only return the public
 * fields, which callers can also read directly.
 */
package com.dormelin.JavaBean.game;

import java.util.ArrayList;

/** A boss's health, one amount per element (socket 210002/210004). */
public class GameSocketBossBloodData {
    public ArrayList<BloodData> data = new ArrayList<BloodData>();

    public static class BloodData {
        public int materialId;
        public int quantity;

        public int getMaterialId() {
            return materialId;
        }

        public int getQuantity() {
            return quantity;
        }
    }
}

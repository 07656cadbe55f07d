/*
 * Reads the reply's data array into Lottery entries, each a material id and the amount of it
 * given; the list is read-only here.
 */
package com.dormelin.JavaBean.game;

import java.util.List;

/** What the daily shake gave (lotteryUrl): materials and amounts. */
public class GameDailyLotteryListData {
    private List<Lottery> data;

    public List<Lottery> getData() {
        return data;
    }

    public static class Lottery {
        private int materialId;
        private int amount;

        public int getMaterialId() {
            return materialId;
        }

        public int getAmount() {
            return amount;
        }
    }
}

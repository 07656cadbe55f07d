/*
 * Wraps the reply's single data object. Every field is private with a getter only, so nothing in
 * this class ever sets a value.
 */
package com.dormelin.JavaBean.game;

/** A player's standing as the game socket answers a user query (200003): level, experience, land and their ranks. */
public class GameSocketUserData {
    /**
     * Stays null when the reply carries no data object, so a caller must check getData() before
     * reading through it.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private long userId;
        private String levelName;
        private int experience;
        private int experienceRanking;
        private int landAmount;
        private int landRanking;

        public long getUserId() {
            return userId;
        }

        public String getLevelName() {
            return levelName;
        }

        public int getExperience() {
            return experience;
        }

        public int getExperienceRanking() {
            return experienceRanking;
        }

        public int getLandAmount() {
            return landAmount;
        }

        public int getLandRanking() {
            return landRanking;
        }
    }
}

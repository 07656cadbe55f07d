/*
 * Reads the ranking reply's data array into entries, each holding a player's id, name, avatar,
 * level name, land count (num) and rank; all of them are read-only.
 */
package com.dormelin.JavaBean.game;

import java.util.ArrayList;
import java.util.List;

/** The land ranking (LAND_RANK_URL): each player's land count and rank. */
public class GameLandRankData {
    /**
     * Starts as an empty list, so getData returns a list, not null, when the reply has no data
     * key.
     */
    private List<DataBean> data = new ArrayList<DataBean>();

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int userId;
        private String userName;
        private String avatar;
        private String levelName;
        private int num;
        private int ranking;

        public int getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getLevelName() {
            return levelName;
        }

        public int getNum() {
            return num;
        }

        public int getRanking() {
            return ranking;
        }
    }
}

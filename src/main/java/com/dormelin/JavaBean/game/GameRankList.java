package com.dormelin.JavaBean.game;

import java.util.ArrayList;
import java.util.List;

/** The experience ranking (EXPERIENCE_RANK_URL); the server sends every field as text. */
public class GameRankList {
    public List<RankList> data = new ArrayList<RankList>();

    public static class RankList {
        public String userId;
        public String userName;
        public String avatar;
        public String levelName;
        public String experience;
        public String ranking;
    }
}

package com.dormelin.JavaBean.game;

/** The player's own standing as the rank tab keeps it: experience and land, each with its rank. */
public class GameRankInfromationData {
    public int experience;
    public int experienceRank;
    public int land;
    public int landRank;
}

package com.dormelin.JavaBean.game;

/** A land after one of its engines changed: the same shape as {@link GameAllLandDetail}. */
public class GameLandDefenseData extends GameAllLandDetail {
}

package com.dormelin.JavaBean.game;

/** A land after its engines were edited: the same shape as {@link GameAllLandDetail}. */
public class GameEditLandDefenseData extends GameAllLandDetail {
}

package com.dormelin.JavaBean.game;

/** The game's task list; the map only creates it. */
public class GameTaskList {
}

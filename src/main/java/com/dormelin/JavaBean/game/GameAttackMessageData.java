package com.dormelin.JavaBean.game;

/** The attack messages of the mission box (missionListUrl, type 2): the same shape as the steal messages. */
public class GameAttackMessageData extends GameStealMessageData {
}

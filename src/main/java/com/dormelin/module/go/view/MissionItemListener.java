/*
 * Callbacks for a tapped mission list row: notes on the first tab, and steal or attack messages on
 * the second, told apart by whether a material name is set.
 */
package com.dormelin.module.go.view;

import com.dormelin.JavaBean.game.GameStealAndAttackMessageData;
import com.dormelin.JavaBean.game.NoteData;

/**
 * 任务消息列表点击接口
 */
public interface MissionItemListener {

    public void onAttackMessageClick(GameStealAndAttackMessageData data);

    public void onStealMessageClick(GameStealAndAttackMessageData data);

    public void onNoteClick(NoteData data);
}

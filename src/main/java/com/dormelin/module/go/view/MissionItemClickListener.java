/*
 * Handles a tap on one row of the mission message list. It takes the item at the stored position
 * from the dialog's notes or all-messages list, depending on the adapter's tab, passes it to the
 * dialog's messageCache, and then closes the dialog.
 */
package com.dormelin.module.go.view;

import android.view.View;

import com.dormelin.JavaBean.game.GameStealAndAttackMessageData;

/**
 * 任务消息列表点击事件监听器
 */
final class MissionItemClickListener implements View.OnClickListener {

    private MissionMessageDialog$MissionAdapter adapter;
    private int position;

    MissionItemClickListener(MissionMessageDialog$MissionAdapter adapter, int position){
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        if (adapter.dialog.messageCache != null){
            // Tab 0 lists notes and records the tapped one as selectedNote; tab 1 lists steal and
            // attack messages; any other tab only closes.
            if (adapter.tabIndex == 0){
                adapter.dialog.selectedNote = adapter.dialog.notes.get(position);
                adapter.dialog.messageCache.onNoteClick(adapter.dialog.selectedNote);
            } else if (adapter.tabIndex == 1) {
                GameStealAndAttackMessageData data = adapter.dialog.allMessages.get(position);
                // A message with a material name is treated as a steal, and one without as an
                // attack.
                if (data.getMaterialName() != null) {
                    adapter.dialog.messageCache.onStealMessageClick(data);
                } else {
                    adapter.dialog.messageCache.onAttackMessageClick(data);
                }
            }
        }
        // Closes the dialog on every tap, even when no messageCache is set.
        adapter.dialog.dismiss();
    }
}

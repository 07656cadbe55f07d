/*
 * A Runnable that scrolls the dialogue list to its end by selecting index messages.size().
 */
package com.dormelin.module.go;

final class UnreadCountUpdater implements Runnable
{
    private GameNoteDialogueActivity activity;
    
    UnreadCountUpdater(final GameNoteDialogueActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void run() {
        this.activity.messageList.setSelection(this.activity.messages.size());
    }
}

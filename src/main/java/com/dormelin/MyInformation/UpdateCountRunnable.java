/*
 * When run, sets the activity's list selection to messages.size(), the position just past the last
 * row.
 */
package com.dormelin.MyInformation;

final class UpdateCountRunnable implements Runnable {
    private NoteDialogueActivity activity;

    UpdateCountRunnable(NoteDialogueActivity noteDialogueActivity) {
        activity = noteDialogueActivity;
    }

    public final void run() {
        activity.listView.setSelection(activity.messages.size());
    }
}

package com.dormelin.club;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.view.inputmethod.InputMethodManager;

/**
 * Messages from the chat adapter: 79 (a long press on a name) puts "@name " into the input at
 * the cursor.
 */
final class ClubDialogAdapterHandler extends Handler {
    private ClubDialogActivity activity;

    ClubDialogAdapterHandler(ClubDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 79) {
            int index = activity.inputView.getSelectionStart();
            Editable editable = activity.inputView.getText();
            editable.insert(index, "@" + msg.obj + " ");
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .showSoftInput(activity.inputView, InputMethodManager.SHOW_FORCED);
        }
    }
}

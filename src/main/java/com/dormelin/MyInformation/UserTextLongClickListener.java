/*
 * Peer-side twin of the own-side text long press. It pops a chat_copy view above the pressed text,
 * and tapping that view copies the message. The window is the activity field shared with
 * MessageTextLongClickListener and CopyTextClickListener. The first press creates it; later
 * presses dismiss and refill the same window, so a new press replaces any popup still shown. The
 * long press is always consumed.
 */
package com.dormelin.MyInformation;

import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.dormelin.ble.R;

final class UserTextLongClickListener implements View.OnLongClickListener {
    private NoteDialogueAdapter adapter;
    private String str;

    UserTextLongClickListener(NoteDialogueAdapter noteDialogueAdapter, String string) {
        adapter = noteDialogueAdapter;
        str = string;
    }

    public final boolean onLongClick(View v) {
        View view = View.inflate(adapter.activity, R.layout.chat_copy, null);

        // The copy receives the full stored message string given to this listener.
        view.setOnClickListener(new CopyTextClickListener(adapter, str));
        if (adapter.activity.popupWindow == null) {
            adapter.activity.popupWindow = new PopupWindow();
            // Measuring with zero specs gives the popup's natural size, which is needed for the
            // offsets before it is shown.
            view.measure(0, 0);
            adapter.activity.popupWindow.setContentView(view);
            adapter.activity.popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            adapter.activity.popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            adapter.activity.popupWindow.setBackgroundDrawable(new BitmapDrawable());
            // Setting a background drawable together with outside-touchable makes an outside tap
            // close the popup.
            adapter.activity.popupWindow.setOutsideTouchable(true);
            int[] arrayOfInt = new int[2];
            v.getLocationOnScreen(arrayOfInt);
            // The popup is centered above the view: x = left + width/2 - popupWidth/2, y = top -
            // popupHeight. Example: a view at (50, 400), 300 wide, with a 100×40 popup, gives
            // (150, 360).
            adapter.activity.popupWindow.showAtLocation(v, Gravity.TOP | Gravity.LEFT, arrayOfInt[0] - view.getMeasuredWidth() / 2 + v.getWidth() / 2, arrayOfInt[1] - view.getMeasuredHeight());
        } else {
            // The existing window is dismissed before being refilled, so the old content
            // disappears before the new popup shows at this view.
            adapter.activity.popupWindow.dismiss();
            view.measure(0, 0);
            adapter.activity.popupWindow.setContentView(view);
            adapter.activity.popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            adapter.activity.popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            adapter.activity.popupWindow.setBackgroundDrawable(new BitmapDrawable());
            adapter.activity.popupWindow.setOutsideTouchable(true);
            int[] arrayOfInt = new int[2];
            v.getLocationOnScreen(arrayOfInt);
            adapter.activity.popupWindow.showAtLocation(v, Gravity.TOP | Gravity.LEFT, arrayOfInt[0] - view.getMeasuredWidth() / 2 + v.getWidth() / 2, arrayOfInt[1] - view.getMeasuredHeight());
        }

        return true;
    }
}

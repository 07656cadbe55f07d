/*
 * Shows a copy popup above an own-side message text on long press. It inflates chat_copy and wires
 * it to a CopyTextClickListener holding the full message. It then places that view in the
 * activity's single shared PopupWindow: the window is created when the field is null, and
 * otherwise dismissed and refilled. Returning true consumes the long press, so no click follows.
 */
package com.dormelin.MyInformation;

import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.dormelin.ble.R;

final class MessageTextLongClickListener implements View.OnLongClickListener {
    private NoteDialogueAdapter adapter;
    private String str;

    MessageTextLongClickListener(NoteDialogueAdapter noteDialogueAdapter, String string) {
        adapter = noteDialogueAdapter;
        str = string;
    }

    public final boolean onLongClick(View v) {
        View view = View.inflate(adapter.activity, R.layout.chat_copy, null);

        // The copy action receives the stored message string, not the text currently drawn in the
        // view.
        view.setOnClickListener(new CopyTextClickListener(adapter, str));
        int[] arrayOfInt;

        if (adapter.activity.popupWindow == null) {
            adapter.activity.popupWindow = new PopupWindow();
            // measure(0, 0) uses unspecified specs, so getMeasuredWidth and getMeasuredHeight are
            // known before the window is shown and can be used to center it.
            view.measure(0, 0);
            adapter.activity.popupWindow.setContentView(view);
            adapter.activity.popupWindow.setHeight( ViewGroup.LayoutParams.WRAP_CONTENT);
            adapter.activity.popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            // A background drawable combined with setOutsideTouchable lets a touch outside the
            // popup close it.
            adapter.activity.popupWindow.setBackgroundDrawable(new BitmapDrawable());
            adapter.activity.popupWindow.setOutsideTouchable(true);
            arrayOfInt = new int[2];
            v.getLocationOnScreen(arrayOfInt);
            // x centers the popup over the pressed view (view left + half its width - half the
            // popup width), and y puts the popup's bottom at the view's top. Example: a view at
            // (100, 400), 200 wide, with an 80×40 popup, gives (160, 360).
            adapter.activity.popupWindow.showAtLocation(v, Gravity.TOP | Gravity.LEFT, arrayOfInt[0] - view.getMeasuredWidth() / 2 + v.getWidth() / 2, arrayOfInt[1] - view.getMeasuredHeight());
        } else {
            // The existing window is dismissed first so it can be shown again with the new content
            // at the new place.
            adapter.activity.popupWindow.dismiss();
            view.measure(0, 0);
            adapter.activity.popupWindow.setContentView(view);
            adapter.activity.popupWindow.setHeight( ViewGroup.LayoutParams.WRAP_CONTENT);
            adapter.activity.popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            adapter.activity.popupWindow.setBackgroundDrawable(new BitmapDrawable());
            adapter.activity.popupWindow.setOutsideTouchable(true);
            arrayOfInt = new int[2];
            v.getLocationOnScreen(arrayOfInt);
            adapter.activity.popupWindow.showAtLocation(v, Gravity.TOP | Gravity.LEFT, arrayOfInt[0] - view.getMeasuredWidth() / 2 + v.getWidth() / 2, arrayOfInt[1] - view.getMeasuredHeight());
        }

        return true;
    }
}

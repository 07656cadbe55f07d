/*
 * On a long press of the partner-side message text, shows the same copy popup as the own-side
 * listener, centred above the pressed view. Tapping the popup copies this row's text. The popup is
 * kept in the activity's popupWindow field, which all long-click listeners share.
 */
package com.dormelin.module.go;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.dormelin.ble.R;

final class UserTextLongClickListener implements View.OnLongClickListener
{
    private NoteDialogueAdapter adapter;
    private String text;
    
    UserTextLongClickListener(final NoteDialogueAdapter adapter, final String text) {
        this.adapter = adapter;
        this.text = text;
    }
    
    @Override
    public final boolean onLongClick(final View view) {
        final View inflate = View.inflate((Context)this.adapter.activity, R.layout.chat_copy, (ViewGroup)null);
        inflate.setOnClickListener((View.OnClickListener)new CopyTextClickListener(this.adapter, this.text));
        if (this.adapter.activity.popupWindow == null) {
            this.adapter.activity.popupWindow = new PopupWindow();
            inflate.measure(0, 0);
            this.adapter.activity.popupWindow.setContentView(inflate);
            this.adapter.activity.popupWindow.setHeight(-2);
            this.adapter.activity.popupWindow.setWidth(-2);
            // Giving the popup a background together with setOutsideTouchable lets a touch outside
            // the popup close it.
            this.adapter.activity.popupWindow.setBackgroundDrawable((Drawable)new BitmapDrawable());
            this.adapter.activity.popupWindow.setOutsideTouchable(true);
            final int[] array = new int[2];
            view.getLocationOnScreen(array);
            // The y offset subtracts the popup's measured height, so the popup's bottom edge meets
            // the view's top edge.
            this.adapter.activity.popupWindow.showAtLocation(view, 51, array[0] - inflate.getMeasuredWidth() / 2 + view.getWidth() / 2, array[1] - inflate.getMeasuredHeight());
        }
        else {
            // An existing popup is dismissed and reused with the new content, so only one copy
            // popup is shown at a time.
            this.adapter.activity.popupWindow.dismiss();
            inflate.measure(0, 0);
            this.adapter.activity.popupWindow.setContentView(inflate);
            this.adapter.activity.popupWindow.setHeight(-2);
            this.adapter.activity.popupWindow.setWidth(-2);
            this.adapter.activity.popupWindow.setBackgroundDrawable((Drawable)new BitmapDrawable());
            this.adapter.activity.popupWindow.setOutsideTouchable(true);
            final int[] array2 = new int[2];
            view.getLocationOnScreen(array2);
            this.adapter.activity.popupWindow.showAtLocation(view, 51, array2[0] - inflate.getMeasuredWidth() / 2 + view.getWidth() / 2, array2[1] - inflate.getMeasuredHeight());
        }
        // Returning true consumes the long press, so no click follows it.
        return true;
    }
}

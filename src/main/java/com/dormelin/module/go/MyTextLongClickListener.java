/*
 * On a long press of the own-side message text, shows a small copy popup centred above the pressed
 * view; tapping the popup copies the text through CopyTextClickListener. The PopupWindow lives in
 * the activity's popupWindow field, which is shared with the partner-side listener and cleared by
 * the copy listener.
 */
package com.dormelin.module.go;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.dormelin.ble.R;

final class MyTextLongClickListener implements View.OnLongClickListener
{
    private NoteDialogueAdapter adapter;
    private String text;
    
    MyTextLongClickListener(final NoteDialogueAdapter adapter, final String text) {
        this.adapter = adapter;
        this.text = text;
    }
    
    @Override
    public final boolean onLongClick(final View view) {
        // A fresh content view is inflated on every long press so that its click listener carries
        // this row's text.
        final View inflate = View.inflate((Context)this.adapter.activity, R.layout.chat_copy, (ViewGroup)null);
        inflate.setOnClickListener((View.OnClickListener)new CopyTextClickListener(this.adapter, this.text));
        if (this.adapter.activity.popupWindow == null) {
            this.adapter.activity.popupWindow = new PopupWindow();
            // Measuring with unspecified specs (0, 0) fills getMeasuredWidth and
            // getMeasuredHeight, which the position maths below needs before the popup is laid
            // out.
            inflate.measure(0, 0);
            this.adapter.activity.popupWindow.setContentView(inflate);
            this.adapter.activity.popupWindow.setHeight(-2);
            this.adapter.activity.popupWindow.setWidth(-2);
            this.adapter.activity.popupWindow.setBackgroundDrawable((Drawable)new BitmapDrawable());
            this.adapter.activity.popupWindow.setOutsideTouchable(true);
            final int[] array = new int[2];
            view.getLocationOnScreen(array);
            // Gravity 51 is TOP|LEFT, so the offsets are screen coordinates. For a view at x 100,
            // y 500 with width 200 and a 120×60 popup, x = 100 − 60 + 100 = 140 and y = 500 − 60 =
            // 440, which centres the popup above the view.
            this.adapter.activity.popupWindow.showAtLocation(view, 51, array[0] - inflate.getMeasuredWidth() / 2 + view.getWidth() / 2, array[1] - inflate.getMeasuredHeight());
        }
        else {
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
        return true;
    }
}

/*
 * Builds its layout in code, with no layout resource: a padded vertical column holding the message
 * text over a row of cancel and OK buttons.
 */
package com.dormelin.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A question with confirm and cancel buttons. The buttons exist once the dialog is shown; the
 * caller sets their listeners, and each listener dismisses the dialog.
 */
public class ConfirmDialog extends Dialog {
    private final String message;
    public Button confirmButton;
    public Button cancelButton;

    public ConfirmDialog(Context context, String message) {
        super(context);
        this.message = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView below, because Android rejects a window feature request
        // once content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context context = getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // 16 dp in pixels, for example 32 at density 2.0.
        int pad = DensityUtil.dpToPx(16);
        root.setPadding(pad, pad, pad, pad);
        TextView messageView = new TextView(context);
        messageView.setText(message);
        root.addView(messageView);
        LinearLayout buttons = new LinearLayout(context);
        cancelButton = new Button(context);
        cancelButton.setText(android.R.string.cancel);
        confirmButton = new Button(context);
        confirmButton.setText(android.R.string.ok);
        // Width 0 with weight 1 lets the two buttons split the row's width equally.
        LinearLayout.LayoutParams half = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        buttons.addView(cancelButton, half);
        // Gives the OK button its own copy of the same equal-share parameters.
        buttons.addView(confirmButton, new LinearLayout.LayoutParams(half));
        root.addView(buttons);
        setContentView(root);
    }
}

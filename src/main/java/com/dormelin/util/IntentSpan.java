/*
 * Clickable text span that starts a fixed Intent from the clicked view's context.
 */
package com.dormelin.util;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public final class IntentSpan extends ClickableSpan {
    private Intent intent;

    public IntentSpan(Intent intent) {
        this.intent = intent;
    }

    @Override
    public void onClick(View widget) {
        widget.getContext().startActivity(intent);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Draws the span in one fixed opaque color with no underline, overriding the link
        // defaults.
        ds.setColor(Color.argb(255, 4, 140, 205));
        ds.setUnderlineText(false);
    }
}

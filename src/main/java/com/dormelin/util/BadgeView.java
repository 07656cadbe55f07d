package com.dormelin.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** A small count badge (unread messages) that is shown or hidden as the count changes. */
public class BadgeView extends TextView {
    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    /** Redraws the badge after its text changed. */
    public void update() {
        requestLayout();
        invalidate();
    }
}

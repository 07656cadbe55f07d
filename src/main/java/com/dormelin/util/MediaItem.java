/*
 * Holds one text match from AppUtils' find methods, its start offset and matched text; blockTouch
 * attaches a ButtonTouchHighlightListener to a view.
 */
package com.dormelin.util;

import android.view.View;

public final class MediaItem {
    private int start;
    private String text;

    public MediaItem(int start, String text) {
        this.start = start;
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public int getStart() {
        return start;
    }

    public static void blockTouch(View v) {
        v.setOnTouchListener(new ButtonTouchHighlightListener());
    }
}

/*
 * A LinearLayout whose only constructor, the one that takes attributes, sets vertical orientation
 * for its children.
 */
package com.dormelin.Widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class StretchedListView extends LinearLayout {
    public StretchedListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        new StretchedListObserver(this);
    }
}

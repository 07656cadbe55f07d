/*
 * RecyclerView whose onTouchEvent returns false for every event, so it never consumes a touch
 * there and the event goes back up to its parent.
 */
package com.dormelin.module.go.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class UnClickableRecyclerView extends RecyclerView {
    public UnClickableRecyclerView(Context context) {
        super(context);
    }

    public UnClickableRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public UnClickableRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return false;
    }
}

/*
 * GridView that reports a height big enough for all of its rows instead of scrolling within a
 * bounded height.
 */
package com.dormelin.module.go.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class NotRefreshGridView extends GridView {

    public NotRefreshGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // measure with a very large AT_MOST height so all rows are laid out
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        // expandSpec's size is MAX_VALUE >> 2, so it fits below the two mode bits that
        // makeMeasureSpec packs into the top of the int.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }
}

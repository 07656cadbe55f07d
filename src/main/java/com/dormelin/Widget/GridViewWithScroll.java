/*
 * A GridView that measures itself tall enough for all of its rows instead of a scrolling window.
 */
package com.dormelin.Widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 高度按全部子View展开
 */
public class GridViewWithScroll extends GridView {

    public GridViewWithScroll(Context context) {
        super(context);
    }

    public GridViewWithScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridViewWithScroll(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A MeasureSpec keeps its mode in the top two bits, so MAX_VALUE >> 2 is the largest size
        // it can carry. With AT_MOST, GridView sums the heights of all its rows.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}

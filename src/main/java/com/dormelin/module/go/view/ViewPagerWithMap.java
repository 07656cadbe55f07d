/*
 * ViewPager that never intercepts or consumes touch events and leaves them to its children.
 * canScroll reports true for any view whose class name equals the one in the string, so that view
 * always counts as scrollable.
 */
package com.dormelin.module.go.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ViewPagerWithMap extends ViewPager {

    public ViewPagerWithMap(Context context) {
        super(context);

    }

    public ViewPagerWithMap(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {

        if (v.getClass().getName().equals("com.baidu.mapapi.map.MapView")) {
            return true;
        } else {
            return super.canScroll(v, checkV, dx, x, y);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        // MapView处理这个触摸事件
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        return false;
    }
}

/*
 * A ViewPager that ignores swipe gestures while scrollDisabled is set, leaving page changes to
 * setCurrentItem calls in code.
 */
package com.dormelin.module.SOLOWHEEL.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 禁止滑动的ViewPager
 */

public class NoScrollViewPager extends ViewPager{
    /**
     * Nothing in this class changes it, so swiping stays off.
     */
    private boolean scrollDisabled = true;//默认禁止滑动

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    /**
     * 禁止滑动触屏事件
     * @param ev MotionEvent对象
     * @return 是否拦截
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (scrollDisabled) {
            // Because the event is not consumed, the pager never drags pages.
            return false;
        } else {
            return super.onTouchEvent(ev);
        }
    }

    /**
     * 禁止滑动拦截事件
     * @param ev MotionEvent对象
     * @return 是否拦截
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (scrollDisabled) {
            // Not intercepting lets child views of the current page still receive their touches.
            return false;
        } else {
            return super.onInterceptTouchEvent(ev);
        }
    }

    /**
     * 切换界面
     * @param item 页面
     * @param smoothScroll 是否过渡
     */
    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        // Switching pages in code is unaffected by scrollDisabled and still animates when
        // smoothScroll is true.
        super.setCurrentItem(item, smoothScroll);
    }

    /**
     * 切换界面
     * @param item 页面
     */
    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
    }
}

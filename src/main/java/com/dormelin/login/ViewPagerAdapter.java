/*
 * Serves a fixed list of guide page views to a ViewPager, using each view itself as the page key.
 */
package com.dormelin.login;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;

/** 
 *引导界面轮播
 */  
public final class ViewPagerAdapter extends PagerAdapter {
    //界面列表  
	private ArrayList<View> pages;
  
    public ViewPagerAdapter(ArrayList<View> inputPages) {
    	pages = inputPages;
    }  
    /**
     * A null list counts as zero pages.
     */
    @Override  
    public int getCount() {  
        if (pages != null) {
            return pages.size();  
        }  
        return 0;  
    }  
  
    /**
     * Adds the view at child index 0 and returns that same view, which isViewFromObject then
     * matches by identity.
     */
    @Override  
    public Object instantiateItem(View v, int position) {
        ((ViewPager) v).addView(pages.get(position), 0);  
        return pages.get(position);  
    }  
  
    @Override  
    public boolean isViewFromObject(View arg0, Object arg1) {  
        return arg0 == arg1;  
    }  
  
    /**
     * Removes the list's view at that position, the same instance instantiateItem added, so the
     * list must not change while pages are shown.
     */
    @Override  
    public void destroyItem(View container, int position, Object object) {  
        ((ViewPager) container).removeView(pages.get(position));
    }


}

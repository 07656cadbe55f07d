/*
 * Reacts to page selection in a pager owned by a CarFragment: selecting the page at index 1 sends
 * empty message 2 to the fragment's handler, and every other page and all scroll events are
 * ignored.
 */
package com.dormelin.module.SOLOWHEEL;

import android.support.v4.view.ViewPager;

final class CarPagerChangeListener implements ViewPager.OnPageChangeListener {
  
  private CarFragment fragment;
  
  CarPagerChangeListener(CarFragment parent) {
    this.fragment = parent;
  }
  
  @Override
  public final void onPageScrollStateChanged(int state) {
    
  }
  
  @Override
  public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    
  }
  
  @Override
  public final void onPageSelected(int position) {
    switch (position) {
    case 1:
      this.fragment.handler.sendEmptyMessage(2);
      break;
    default:
      break;
    }
  }
}

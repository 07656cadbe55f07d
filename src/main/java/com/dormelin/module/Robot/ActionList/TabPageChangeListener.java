/*
 * Reacts to ViewPager page changes on an action list screen by recording the selected page,
 * swapping the tab bar background and the two buttons' text colours, and moving robot-event
 * registration to the shown page. Only onPageSelected does anything, and positions other than 0
 * and 1 only update currentPage.
 */
package com.dormelin.module.Robot.ActionList;

import android.support.v4.view.ViewPager;

import com.dormelin.ble.R;

//左右滑动监听
final class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    private ActionListBaseFragmentActivity activity;

    TabPageChangeListener(ActionListBaseFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public final void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public final void onPageSelected(int position) {
        // Recorded before the switch, so every position is stored, even ones the switch does not
        // handle.
        activity.currentPage = position;

        switch (position) {
            //页面1
            case 0:
                // The selected tab's button gets white text and the other gets red, together with
                // the matching background image.
                activity.mSwitchButtonLlayout.setBackgroundResource(R.drawable.mycar_status_language_1);
                activity.mButton1.setTextColor(activity.getResources().getColor(R.color.white));
                activity.mButton2.setTextColor(activity.getResources().getColor(R.color.red));

                // For MyActionListFragment pages, onBeforeRequest registers the shown page on
                // EventBus and onAfterRequest unregisters the hidden one, so only the visible list
                // acts on robot events; pageFragments must hold at least two entries.
                activity.pageFragments.get(0).onBeforeRequest();
                activity.pageFragments.get(1).onAfterRequest();
                break;

            //页面2
            case 1:
                activity.mSwitchButtonLlayout.setBackgroundResource(R.drawable.mycar_status_language_2);
                activity.mButton1.setTextColor(activity.getResources().getColor(R.color.red));
                activity.mButton2.setTextColor(activity.getResources().getColor(R.color.white));

                activity.pageFragments.get(0).onAfterRequest();
                activity.pageFragments.get(1).onBeforeRequest();
                break;
        }
    }
}

/*
 * Feeds a ViewPager the fragments in NearbySCVfriendActivity.fragments; both count and position
 * lookups go straight to that list, so positions must stay within its size.
 */
package com.dormelin.Play;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

final class PlayPagerAdapter extends FragmentPagerAdapter
{
	private NearbySCVfriendActivity activity;
	
	public PlayPagerAdapter(NearbySCVfriendActivity activity,
			FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}

	@Override
	public final int getCount() {
		return activity.fragments.size();
	}

	@Override
	public final Fragment getItem(int position) {
		return activity.fragments.get(position);
	}

}

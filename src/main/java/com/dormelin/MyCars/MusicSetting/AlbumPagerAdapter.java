/*
 * Supplies the fragments held in MusicAlbumActivity.fragments to a FragmentPagerAdapter.
 */
package com.dormelin.MyCars.MusicSetting;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

final class AlbumPagerAdapter extends FragmentPagerAdapter {
	private MusicAlbumActivity activity;

	public AlbumPagerAdapter(MusicAlbumActivity activity, FragmentManager fragmentManager) {
		super(fragmentManager);
		this.activity = activity;
	}

	@Override
	public final int getCount() {
		// Reads the activity's list on each call, so the page count follows that list's current
		// size.
		return activity.fragments.size();
	}

	@Override
	public final Fragment getItem(int position) {
		return activity.fragments.get(position);
	}
}

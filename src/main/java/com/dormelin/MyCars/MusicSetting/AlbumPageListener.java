/*
 * Relays page selections from a ViewPager to the owning MusicAlbumActivity, which it updates
 * directly, and ignores scroll events.
 */
package com.dormelin.MyCars.MusicSetting;

import android.support.v4.view.ViewPager;

final class AlbumPageListener implements ViewPager.OnPageChangeListener {

    private MusicAlbumActivity owner;

    AlbumPageListener(MusicAlbumActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onPageSelected(int position) {
        // pageNumber is one-based, so position 0 gives page 1; it is set before onAlbumChanged
        // runs, so that call sees the new page.
        owner.pageNumber = position + 1;
        owner.onAlbumChanged();
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageScrollStateChanged(int scrollState) {
    }
}

/*
 * Supplies one ImageDetailFragment per URL. As a state adapter, it lets pages outside the kept
 * range be destroyed while their saved state is retained.
 */
package com.dormelin.Share.picRead;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

final class ImagePagerAdapter extends FragmentStatePagerAdapter {
    private String[] urls;

    public ImagePagerAdapter(FragmentManager fm, String[] imgUrls) {
        super(fm);
        this.urls = imgUrls;
    }

    @Override
    public final int getCount() {
        // A null array counts as zero pages.
        return urls == null ? 0 : urls.length;
    }

    @Override
    public final Fragment getItem(int position) {
        String url = urls[position];
        return ImageDetailFragment.newInstance(url);
    }
}

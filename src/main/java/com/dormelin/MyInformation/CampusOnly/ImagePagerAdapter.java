/*
 * Pages through the detail screen's image URLs, creating one ImageView per page and loading it
 * through the activity's image loader. The page count is read live from activity.imageUrls.
 */
package com.dormelin.MyInformation.CampusOnly;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

final class ImagePagerAdapter extends PagerAdapter {
    private CampusGoodDetailActvity activity;

    ImagePagerAdapter(CampusGoodDetailActvity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // Pages are the ImageViews themselves, so the key returned by instantiateItem is the view.
        return view == object;
    }

    @Override
    public final int getCount() {
        // Reads the activity's list on each call, so changes take effect after
        // notifyDataSetChanged.
        return activity.imageUrls.size();
    }

    @Override
    public final Object instantiateItem(View container, int position) {
        ImageView iView = new ImageView(activity);
        // -2 is WRAP_CONTENT for both width and height.
        iView.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
        iView.setScaleType(ImageView.ScaleType.FIT_CENTER);

        // Null options make the loader use its configured defaults.
        activity.imageLoader.displayImage(activity.imageUrls.get(position), iView, (com.nostra13.universalimageloader.core.DisplayImageOptions) null);

        ((ViewPager) container).addView(iView);
        return iView;
    }

    @Override
    public final int getItemPosition(Object object) {
        // The default returns POSITION_UNCHANGED, so existing pages are not rebuilt on
        // notifyDataSetChanged.
        return super.getItemPosition(object);
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }
}

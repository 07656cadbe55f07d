/*
 * Adapter binding each honor of the fragment's list to a grid cell, loading the image through
 * Universal Image Loader with the fragment's display options.
 */
package com.dormelin.MyInformation;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormelin.JavaBean.newApp.UserHonorListBean;
import com.dormelin.ble.R;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * The "Me" tab's grid of honors (fragment.honors): an owned honor ("2") shows its logo, the others
 * their grey logo, each with its name.
 */
final class HonorAdapter extends BaseAdapter {
    private final NewInformationFragment fragment;

    HonorAdapter(NewInformationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        // A list not yet loaded counts as empty, so the grid shows no cells instead of failing.
        return fragment.honors == null ? 0 : fragment.honors.size();
    }

    @Override
    public Object getItem(int position) {
        return fragment.honors.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Rows are recycled: a new cell is inflated only when no old one is passed in, and
            // every field is rebound below.
            convertView = View.inflate(fragment.getActivity(), R.layout.item_gv_honor, null);
        }
        UserHonorListBean.Data honor = fragment.honors.get(position);
        ImageView logo = (ImageView) convertView.findViewById(R.id.iv_item_gv_honor);
        // "2".equals sends a null isOwned down the grey path; any value other than the string 2,
        // such as "1", shows grayLogo.
        ImageLoader.getInstance().displayImage("2".equals(honor.isOwned) ? honor.logo : honor.grayLogo, logo,
                fragment.displayOptions);
        ((TextView) convertView.findViewById(R.id.tv_item_gv_honor)).setText(honor.honorName);
        return convertView;
    }
}

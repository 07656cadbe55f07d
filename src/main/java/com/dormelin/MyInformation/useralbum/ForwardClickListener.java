/*
 * Click listener for a share's forward button that hands the share and its image URL list to
 * AlbumPermissions through the adapter's albumActivity.
 */
package com.dormelin.MyInformation.useralbum;

import android.view.View;

import com.dormelin.JavaBean.Share.ShareData;

import java.util.ArrayList;

final class ForwardClickListener implements View.OnClickListener {
    private AlbumAdapter adapter;
    private ShareData shareData;
    private ArrayList imageList;

    ForwardClickListener(AlbumAdapter adapter, ShareData shareData, ArrayList imageList) {
        this.adapter = adapter;
        this.shareData = shareData;
        this.imageList = imageList;
    }

    @Override
    public final void onClick(View v) {
        // The list is the one the adapter built for the row, empty when the share has no
        // attachments.
        AlbumPermissions.requestListPermission(adapter.albumActivity, shareData, imageList);
    }
}

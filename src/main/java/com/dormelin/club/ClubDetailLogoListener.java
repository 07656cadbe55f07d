/*
 * Does what ClubDetailImageListener does for the logo loaded after a club detail response, but
 * reaches the activity through the ClubDetailResponseListener that created it: the icon gets the
 * bitmap and is shown, and setBlurBackground receives it.
 */
package com.dormelin.club;

import android.graphics.Bitmap;
import android.view.View;

final class ClubDetailLogoListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
    private ClubDetailResponseListener clubDetailListener;

    ClubDetailLogoListener(ClubDetailResponseListener clubDetailListener) {
        this.clubDetailListener = clubDetailListener;
    }

    @Override
    public final void onLoadingComplete(String imageUri, View targetView, Bitmap loadedImage) {
        clubDetailListener.activity.icon.setImageBitmap(loadedImage);
        clubDetailListener.activity.icon.setVisibility(View.VISIBLE);
        ClubDetailActivity.setBlurBackground(clubDetailListener.activity, loadedImage);
    }
}

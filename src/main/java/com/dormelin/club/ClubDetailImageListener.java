/*
 * When an image finishes loading, shows it in the ClubDetailActivity's icon, makes the icon
 * visible and passes the same bitmap to ClubDetailActivity.setBlurBackground.
 */
package com.dormelin.club;

import android.graphics.Bitmap;
import android.view.View;

final class ClubDetailImageListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
    private ClubDetailActivity activity;

    ClubDetailImageListener(ClubDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadingComplete(String imageUri, View targetView, Bitmap loadedImage) {
        activity.icon.setImageBitmap(loadedImage);
        activity.icon.setVisibility(View.VISIBLE);
        ClubDetailActivity.setBlurBackground(activity, loadedImage);
    }
}

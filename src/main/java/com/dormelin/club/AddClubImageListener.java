/*
 * When the image load finishes, shows the bitmap in the AddClubActivity's imageView, makes that
 * view and picLayout visible on the circle background, and only then hands the same bitmap to
 * activity.paintBolder.
 */
package com.dormelin.club;

import android.graphics.Bitmap;
import android.view.View;

import com.dormelin.ble.R;

final class AddClubImageListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
    private AddClubActivity activity;

    AddClubImageListener(AddClubActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadingComplete(String imageUri, View targetView, Bitmap loadedImage) {
        activity.imageView.setImageBitmap(loadedImage);
        activity.imageView.setVisibility(View.VISIBLE);
        activity.picLayout.setVisibility(View.VISIBLE);
        activity.picLayout.setBackgroundResource(R.drawable.circle_background);
        activity.paintBolder(loadedImage);
    }
}

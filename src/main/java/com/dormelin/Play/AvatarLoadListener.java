/*
 * Receives a finished avatar download and puts it into the ImageView it was built for, after
 * rounding its corners with a radius of 40 through PictureHelper. NearbyPeopleAdapter stores each
 * row's avatar URL as the view's tag, so a late download can be recognized.
 */
package com.dormelin.Play;

import android.graphics.Bitmap;
import android.widget.ImageView;

final class AvatarLoadListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
    private String avatarUrl;
    private ImageView imageView;

    AvatarLoadListener(String avatarUrl, ImageView imageView) {
        this.avatarUrl = avatarUrl;
        this.imageView = imageView;
    }

    @Override
    public final void onLoadingComplete(String imageUri, android.view.View targetView, Bitmap bitmap) {
        // Only applies the bitmap if the view was not recycled for another avatar.
        if(this.avatarUrl.equals((String)this.imageView.getTag())) {
            this.imageView.setImageBitmap(com.dormelin.util.PictureHelper.roundCorners(bitmap, 40));
        }
    }
}

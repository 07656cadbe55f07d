package com.dormelin.club;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Avatar loading listener
 */
final class ClubAvatarLoadListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
    /** unique tag for each avatar */
    private String avatarTag;

    /** ImageView which binds with avatarTag */
    private ImageView imageView;

    /**
     * Constructor
     * @param avatarTag unique tag for each avatar
     * @param imageView ImageView which binds with avatarTag
     */
    ClubAvatarLoadListener(String avatarTag, ImageView imageView) {
        this.avatarTag = avatarTag;
        this.imageView = imageView;
    }

    /**
     * The bitmap is applied only while the view is still tagged with this avatar. A row recycled
     * to another member keeps that member's image.
     */
    @Override
    public void onLoadingComplete(String imageUri, android.view.View targetView, Bitmap loadedImage) {
        // checks whether this callback is valid.
        if (avatarTag.equals(imageView.getTag())) {
            imageView.setImageBitmap(com.dormelin.util.PictureHelper.roundCorners(loadedImage, 45));
        }
    }
}

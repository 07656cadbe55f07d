/*
 * Image-loader callback that shows a loaded bitmap, corners rounded by PictureHelper.roundCorners
 * with 45, only while the ImageView's tag still equals the tag given at construction.
 */
package com.dormelin.MyInformation.useralbum;

import android.graphics.Bitmap;
import android.widget.ImageView;

/** 标签匹配时显示位图的监听器 */
final class BitmapTagListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
    private String expectedTag;
    private ImageView imageView;

    BitmapTagListener(String expectedTag, ImageView imageView) {
        this.expectedTag = expectedTag;
        this.imageView = imageView;
    }

    @Override public final void onLoadingComplete(String imageUri, android.view.View targetView, Bitmap bitmap) {
        // A recycled row may have been rebound to another image, so a tag mismatch drops the stale
        // bitmap; expectedTag must not be null.
        if (expectedTag.equals((String) imageView.getTag())) {
            imageView.setImageBitmap(com.dormelin.util.PictureHelper.roundCorners(bitmap, 45));
        }
    }
}

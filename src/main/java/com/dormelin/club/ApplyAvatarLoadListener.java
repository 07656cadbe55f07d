/*
 * Receives an applicant avatar that the adapter loaded without a target view, and puts a rounded
 * copy into the row's ImageView only while that view still belongs to the same URL.
 */
package com.dormelin.club;

import android.graphics.Bitmap;
import android.widget.ImageView;

final class ApplyAvatarLoadListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
    private ClubApplyMemberAdapter adapter;
    private String url;
    private ImageView imageView;

    ApplyAvatarLoadListener(ClubApplyMemberAdapter adapter, String url, ImageView imageView) {
        this.adapter = adapter;
        this.url = url;
        this.imageView = imageView;
    }

    @Override
    public final void onLoadingComplete(String imageUri, android.view.View targetView, Bitmap loadedImage) {
        // The adapter tags each avatar view with its URL before loading, so a recycled row
        // retagged for another applicant fails this check and the late bitmap is dropped; a null
        // tag fails too.
        if (url.equals((String)this.imageView.getTag())) {
            ImageView imageView = this.imageView;
            com.dormelin.util.PictureHelper.readSizes(adapter.context);
            imageView.setImageBitmap(com.dormelin.util.PictureHelper.roundCorners(loadedImage, 45));
        }
    }
}

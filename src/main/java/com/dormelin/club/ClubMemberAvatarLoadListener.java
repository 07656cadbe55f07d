package com.dormelin.club;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Receives the avatar load result for one cell and sets the image on that cell's holder view,
 * unless the cell has since been reused for another member.
 */
final class ClubMemberAvatarLoadListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
    
    private ClubMemberAdapter adapter;
    
    private ClubMemberViewHolder holder;

    ClubMemberAvatarLoadListener(ClubMemberAdapter adapter, ClubMemberViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    /**
     * Both no-argument callbacks do nothing.
     */
    @Override
    public void onLoadingStarted(String imageUri, android.view.View targetView) {}

    @Override
    public void onLoadingFailed(String imageUri, android.view.View targetView, com.nostra13.universalimageloader.core.assist.FailReason failReason) {}

    @Override
    public void onLoadingComplete(String imageUri, android.view.View targetView, Bitmap loadedImage) {
        ImageView avatarView = holder.avatarView;
        if (imageUri.equals(avatarView.getTag())) {
            com.dormelin.util.PictureHelper.readSizes(adapter.context);
            avatarView.setImageBitmap(com.dormelin.util.PictureHelper.roundCorners(loadedImage, 45));
        }
    }
}

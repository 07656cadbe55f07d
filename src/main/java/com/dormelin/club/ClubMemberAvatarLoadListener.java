package com.dormelin.club;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Receives the avatar load result for one cell and sets the image on that cell's holder view.
 */
final class ClubMemberAvatarLoadListener extends com.a.a.b.f.c {
    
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
    public void a() {}

    @Override
    public void b() {}

    @Override
    public void a(Bitmap loadedImage) {
        ImageView avatarView = holder.avatarView;
        android.support.c.ah.a(adapter.context);
        avatarView.setImageBitmap(android.support.c.ah.a(loadedImage, 45));
    }
}

/*
 * Image-loader callback for one chat avatar. It draws the bitmap into the avatar view with corners
 * rounded at radius 45, but only while the view's tag still equals the requested URL, because by
 * then a recycled row may show another user.
 */
package com.dormelin.club;

import android.graphics.Bitmap;
import android.widget.ImageView;

final class AvatarLoadListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
	private ClubMessageAdapter adapter;
	private String avatarUrl;
	private ImageView avatarView;

	AvatarLoadListener(ClubMessageAdapter adapter, String avatarUrl, ImageView avatarView) {
		this.adapter = adapter;
		this.avatarUrl = avatarUrl;
		this.avatarView = avatarView;
	}

	@Override
	public final void onLoadingComplete(String imageUri, android.view.View targetView, Bitmap loadedImage) {
		// only apply the image if the view still shows the same avatar
		if (avatarUrl.equals((String) avatarView.getTag())) {
			com.dormelin.util.PictureHelper.readSizes(adapter.activity);
			avatarView.setImageBitmap(com.dormelin.util.PictureHelper.roundCorners(loadedImage, 45));
		}
	}
}

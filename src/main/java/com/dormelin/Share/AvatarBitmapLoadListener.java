/*
 * Rounds a loaded avatar bitmap's corners and puts it in the row's ImageView, but only if that
 * view is still tagged with the URL this load was for.
 */
package com.dormelin.Share;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.dormelin.util.PictureHelper;

final class AvatarBitmapLoadListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
		
		private String avatarUrl;
		private ImageView imageView;
		
		AvatarBitmapLoadListener(String avatarUrl, ImageView imageView){
			this.avatarUrl = avatarUrl;
			this.imageView = imageView;
		}

			@Override
			public void onLoadingComplete(String imageUri, android.view.View targetView, Bitmap loadedImage) {
				String tag = (String) imageView.getTag();
				// A recycled row may have been retagged with another avatar URL; skipping then
				// keeps a late load from showing the wrong face.
				if (avatarUrl.equals(tag)) {
					loadedImage = PictureHelper.roundCorners(loadedImage, 45);

					imageView.setImageBitmap(loadedImage);
				}
			}
		}

/*
 * Sets a downloaded avatar into an ImageView once Universal Image Loader finishes loading it, with
 * its corners rounded to radius 45 by PictureHelper.
 */
package com.dormelin.MyInformation.useralbum;

import android.graphics.Bitmap;
import android.widget.ImageView;

final class AvatarImageLoadCallback extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener{
	
	private String imageUrl;
	private ImageView imageView;
	
	AvatarImageLoadCallback(String imageUrl,ImageView imageView) {
		super();
		this.imageUrl = imageUrl;
		this.imageView = imageView;
	}

	@Override
	public final void onLoadingComplete(String imageUri, android.view.View targetView, Bitmap bitmap){
		// only apply if the view still shows this image
		if(imageUrl.equals((String)imageView.getTag())){
			imageView.setImageBitmap(
					com.dormelin.util.PictureHelper.roundCorners(bitmap, 45));
		}
	}
		
}

/*
 * Receives Universal Image Loader events for a background image and, on success, passes the bitmap
 * and the target RelativeLayout to AlbumAdapter.setBlurredBackground. Start, failure and cancel
 * events do nothing, so a failed load leaves the layout's background as it was.
 */
package com.dormelin.MyInformation.useralbum;

import android.graphics.Bitmap;
import android.widget.RelativeLayout;

final class BackgroundImageLoadListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {
	
	private AlbumAdapter adapter;
	/**
	 * Gates whether a finished load is applied; the constructor sets it to true.
	 */
	private boolean visible;
	private RelativeLayout layout;
	
    BackgroundImageLoadListener(AlbumAdapter albumAdapter, RelativeLayout layout) {
    	this.adapter = albumAdapter;
    	this.visible = true;
    	this.layout = layout;
	}

	@Override
	public final void onLoadingStarted(String imageUri, android.view.View targetView) {
	}

	@Override
	public final void onLoadingFailed(String imageUri, android.view.View targetView, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
	}

	@Override
	public final void onLoadingComplete(String imageUri, android.view.View targetView, Bitmap arg1) {
		if(visible){
			AlbumAdapter.setBlurredBackground(adapter, arg1, this.layout);
		}
	}

	@Override
	public void onLoadingCancelled(String imageUri, android.view.View targetView) {
	}
}

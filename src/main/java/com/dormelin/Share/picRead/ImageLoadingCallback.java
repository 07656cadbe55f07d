/*
 * Passes the progress of a network load started by ImageDetailFragment.displayScaledImage on to
 * that fragment's views. The progress bar shows while the image loads and hides on failure or
 * success; on success the bitmap goes into the image view.
 */
package com.dormelin.Share.picRead;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

final class ImageLoadingCallback extends SimpleImageLoadingListener {
    private ImageDetailFragment fragment;

    ImageLoadingCallback(ImageDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLoadingStarted(String imageUri, View targetView) {
        fragment.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onLoadingFailed(String imageUri, View targetView, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
        fragment.progressBar.setVisibility(View.GONE);
    }

    @Override
    public final void onLoadingComplete(String imageUri, View targetView, Bitmap loadedImage) {
        // Once this is set, later calls to loadData no longer start another load.
        fragment.imageLoaded = true;
        fragment.progressBar.setVisibility(View.GONE);
        fragment.imageView.setImageBitmap(loadedImage);
        // The zoom attacher recomputes its display matrix for the new bitmap's size.
        fragment.photoViewAttacher.update();
    }
}

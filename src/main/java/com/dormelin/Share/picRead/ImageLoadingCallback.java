package com.dormelin.Share.picRead;

import android.graphics.Bitmap;
import android.view.View;

import com.a.a.b.f.c;

final class ImageLoadingCallback extends c {
    private ImageDetailFragment fragment;

    ImageLoadingCallback(ImageDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void a() {
        fragment.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public final void b() {
        fragment.progressBar.setVisibility(View.GONE);
    }

    @Override
    public final void a(Bitmap loadedImage) {
        // Set first so later loadData calls skip this page instead of fetching again.
        fragment.imageLoaded = true;
        fragment.progressBar.setVisibility(View.GONE);
        fragment.imageView.setImageBitmap(loadedImage);
        fragment.photoViewAttacher.j();
    }
}

/*
 * Closes the hosting activity on a single tap on the image. Any exception, such as one from a null
 * activity, is swallowed.
 */
package com.dormelin.Share.picRead;

import uk.co.senab.photoview.PhotoViewAttacher;

final class ViewTapFinisher implements PhotoViewAttacher.OnViewTapListener {
    private ImageDetailFragment fragment;

    ViewTapFinisher(ImageDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onViewTap() {
        try {
            fragment.getActivity().finish();
        } catch (Exception e) {
        }
    }
}

package com.dormelin.Share.picRead;

import uk.co.senab.photoview.h;

final class ViewTapFinisher implements h {
    private ImageDetailFragment fragment;

    ViewTapFinisher(ImageDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void a() {
        try {
            fragment.getActivity().finish();
        } catch (Exception e) {
        }
    }
}

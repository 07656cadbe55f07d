/*
 * Turns one nearby person's avatar load result into a map marker. When the image loads, it goes
 * into the circular head view of game_people_bitmap; that view is rendered to a bitmap and added
 * to the fragment's baiduMap as an overlay. When loading fails, the same layout is used without
 * the image and the marker grows in. Each marker is added to peopleMarkers with a bundle holding
 * its index into nearPeople, as passed in by MarkerLoaderThread.
 */
package com.dormelin.module.go;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MarkerOptions.MarkerAnimateType;
import com.baidu.mapapi.model.LatLng;
import com.dormelin.ble.R;
import com.dormelin.module.go.helper.GameUtils;
import com.meg7.widget.CircleImageView;
import com.zhy.autolayout.utils.AutoUtils;

final class MarkerImageCallback implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {

    private LatLng position;
    /**
     * Position in the fragment's nearPeople list for which this load was started.
     */
    private int index;
    private MarkerLoaderThread loaderThread;

    MarkerImageCallback(MarkerLoaderThread loaderThread, LatLng latLng, int i) {
        this.loaderThread = loaderThread;
        position = latLng;
        index = i;
    }

    @Override
    public void onLoadingStarted(String imageUri, View targetView) {

    }

    @Override
    public void onLoadingFailed(String imageUri, View targetView, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
        // A load can finish after the fragment has lost its activity. Without an activity no view
        // can be inflated, so no marker is added.
        if (loaderThread.mapFragment.getActivity() != null) {
            View view = View.inflate(
                    loaderThread.mapFragment.getActivity(),
                    R.layout.game_people_bitmap, null);
            view.findViewById(R.id.iv_game_people_head);
            // The view is scaled before rendering, so the bitmap takes the layout's screen-adapted
            // size.
            AutoUtils.autoSize(view);
            BitmapDescriptor icon = BitmapDescriptorFactory
                    .fromBitmap(GameUtils.viewToBitmap(view));
            // If no icon could be built, this person gets no marker.
            if (icon != null) {
                MarkerOptions presenceOption = new MarkerOptions()
                        .position(position)
                        .icon(icon)
                        .draggable(false)
                        .animateType(MarkerAnimateType.grow);
                Marker tg = (Marker) loaderThread.mapFragment.baiduMap
                        .addOverlay(presenceOption);
                tg.setIcon(icon);
                tg.setTitle("people");
                loaderThread.mapFragment.peopleMarkers.add(tg);
                // The bundle index ties the marker back to its entry in nearPeople. It is needed
                // because markers are added in load-completion order rather than list order.
                Bundle bundle = new Bundle();
                bundle.putInt("index", index);
                tg.setExtraInfo(bundle);
            }
        }
    }

    @Override
    public void onLoadingComplete(String imageUri, View targetView, Bitmap loadedImage) {
        if (loaderThread.mapFragment.getActivity() != null) {
            View view = View.inflate(
                    loaderThread.mapFragment.getActivity(),
                    R.layout.game_people_bitmap, null);
            CircleImageView headImage = (CircleImageView) view
                    .findViewById(R.id.iv_game_people_head);
            AutoUtils.autoSize(view);
            // The loaded bitmap replaces the layout's default head before the view is rendered.
            headImage.setImageBitmap(loadedImage);
            BitmapDescriptor icon = BitmapDescriptorFactory
                    .fromBitmap(GameUtils.viewToBitmap(view));
            if (icon != null) {
                MarkerOptions option = new MarkerOptions()
                        .position(position).icon(icon);
                Marker tg = (Marker) loaderThread.mapFragment.baiduMap
                        .addOverlay(option);
                tg.setIcon(icon);
                tg.setTitle("people");
                loaderThread.mapFragment.peopleMarkers.add(tg);
                Bundle bundle = new Bundle();
                bundle.putInt("index", index);
                tg.setExtraInfo(bundle);
            }
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View targetView) {
    }
}

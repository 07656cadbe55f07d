/*
 * On a separate thread, starts one avatar load for each entry in the fragment's nearPeople list.
 * Each load has a MarkerImageCallback that adds the person's marker when the load ends.
 * peopleMarkers is emptied first, so it holds only markers from this pass. Overlays already on the
 * map are not removed here.
 */
package com.dormelin.module.go;

import com.baidu.mapapi.model.LatLng;
import com.dormelin.Play.NearbyPeople;

final class MarkerLoaderThread extends Thread {

    final GameMapFragment mapFragment;

    MarkerLoaderThread(GameMapFragment mapFragment) {
        this.mapFragment = mapFragment;
    }

    @Override
    public void run() {
        mapFragment.peopleMarkers
                .clear();
        try {
            for (int i = 0; i < mapFragment.nearPeople
                    .size(); i = i + 1) {
                NearbyPeople people = mapFragment.nearPeople
                        .get(i);
                LatLng latlng = new LatLng(
                        people.getLatitude(),
                        people.getLongitude());
                mapFragment.imageLoader.loadImage(
                        people.getAvatar(),
                        mapFragment.displayOptions,
                        new MarkerImageCallback(this, latlng, i));
            }
        } catch (Exception e) {
            // a failure stops loading the remaining markers
        }
    }

}

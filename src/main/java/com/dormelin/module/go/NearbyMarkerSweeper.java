/*
 * Removes material markers that lie more than twice the user's scan range from the current
 * location. It counts the remaining markers that are strictly inside the scan range and stores
 * that count in fragment.idleCount.
 */
package com.dormelin.module.go;

import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

final class NearbyMarkerSweeper implements Runnable {
    private GameMapFragment fragment;

    NearbyMarkerSweeper(GameMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        int k = 0;
        synchronized (fragment.getActivity()) {
            int size = fragment.materialMarkers.size();
            for (int i = 0; i < size; i++) {
                Marker item = fragment.materialMarkers.get(i);
                LatLng itemLocation = item.getPosition();

                // Markers between one and two scan ranges away are kept but not counted. For
                // example, with range 100, a marker 150 away is neither removed nor counted.
                if (DistanceUtil.getDistance(fragment.currentLocation, itemLocation) > (fragment.userData.getScanRange()) * 2)//超过两倍的扫描范围就清除标记
                {
                    item.remove();
                    fragment.materialMarkers.remove(i);
                    // After a removal, the list shifts left. Decrementing size and i re-examines
                    // the same index, so the element that moved into it is not skipped.
                    size--;
                    i--;
                } else {
                    if (DistanceUtil.getDistance(fragment.currentLocation, itemLocation) < fragment.userData.getScanRange()) {
                        k++;
                    }
                }
            }
            // LocationReceiver reads this count to decide whether to refresh spawns.
            fragment.idleCount = k;
        }
    }
}

/*
 * Removes every person marker held in the fragment's peopleMarkers list from the map, skipping
 * null entries, then empties the list so the next load starts from nothing.
 */
package com.dormelin.module.go;

final class ClearMarkersRunnable implements Runnable {

    private GameMapFragment mapFragment;

    ClearMarkersRunnable(GameMapFragment mapFragment) {
        this.mapFragment = mapFragment;
    }

    @Override
    public void run() {
        for (int i = 0; i < mapFragment.peopleMarkers.size(); i = i + 1) {
            if (mapFragment.peopleMarkers.get(i) != null)
                mapFragment.peopleMarkers.get(i).remove();
        }
        mapFragment.peopleMarkers.clear();
    }

}

package com.dormelin.JavaBean.game;

import com.baidu.mapapi.model.LatLng;

/** A marker of the map as it is saved and restored: its title, where it stands and, for a monster, its period. */
public class GameMark {
    public String title;
    public LatLng latLng;
    public int period;

    public GameMark(String title, LatLng latLng) {
        this.title = title;
        this.latLng = latLng;
    }

    public GameMark(String title, LatLng latLng, int period) {
        this(title, latLng);
        this.period = period;
    }
}

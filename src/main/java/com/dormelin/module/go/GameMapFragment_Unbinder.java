/*
 * Wires the game map fragment's views into GameMapFragment's fields and routes taps on twelve of
 * them to its onClick, then undoes all of it in unbind. The constructor looks up each view in
 * source and assigns it to target. For each clickable view it also keeps a private copy and sets a
 * debouncing listener. unbind first clears every target field, then detaches the listeners through
 * those private copies, and finally drops target, so it can run only once per binder.
 */
package com.dormelin.module.go;

import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.baidu.mapapi.map.MapView;
import com.dormelin.module.go.view.UnClickableRecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.dormelin.ble.R;

/**
 * Binds GameMapFragment's views and its click handler (ButterKnife 8 binder, as GameMapFragment_ViewBinder hands it on).
 */
public class GameMapFragment_Unbinder<T extends GameMapFragment> implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null here to tell that the bindings are
     * already gone.
     */
    protected T target;

    /**
     * Private copies of the twelve clickable views, one for each listener set in the constructor.
     * unbind nulls the target's fields first, so it detaches the listeners through these instead.
     */
    private View viewibt_game_map_location;
    private View viewibt_game_map_scan;
    private View viewibt_game_map_mission;
    private View viewibt_game_map_occupy;
    private View viewll_game_map_metal;
    private View viewll_game_map_wood;
    private View viewll_game_map_water;
    private View viewll_game_map_fire;
    private View viewll_game_map_earth;
    private View viewll_game_map_crystal;
    private View viewll_game_map_key;
    private View viewibt_game_map_people;

    /**
     * Runs once per bind. A missing or mistyped view throws part way through, and any target
     * fields assigned before that point stay set.
     */
    public GameMapFragment_Unbinder(final T target, Finder finder, Object source) {
        this.target = target;

        // Reused for each clickable view. It is found untyped first so the same reference can take
        // both the typed field and the listener.
        View view;
        // findRequiredView throws when ibt_game_map_location is not in source, and the quoted text
        // names the field and method in that error.
        view = finder.findRequiredView(source, R.id.ibt_game_map_location, "field 'ibtGameMapLocation' and method 'onClick'");
        // castView throws if the view found is not an ImageButton.
        target.ibtGameMapLocation = finder.castView(view, R.id.ibt_game_map_location, "field 'ibtGameMapLocation'", ImageButton.class);
        viewibt_game_map_location = view;
        // ButterKnife's DebouncingOnClickListener keeps one enabled flag shared by all its
        // instances. After any tap, every debounced view, here and elsewhere, ignores taps until
        // the posted re-enable runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Each of the twelve listeners calls the same target.onClick with the tapped view,
                // so onClick has to tell the views apart itself.
                target.onClick(p0);
            }
        });
        // Scan, mission and occupy follow the same steps as location: find, cast to ImageButton,
        // keep the copy, forward the tap.
        view = finder.findRequiredView(source, R.id.ibt_game_map_scan, "field 'ibtGameMapScan' and method 'onClick'");
        target.ibtGameMapScan = finder.castView(view, R.id.ibt_game_map_scan, "field 'ibtGameMapScan'", ImageButton.class);
        viewibt_game_map_scan = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ibt_game_map_mission, "field 'ibtGameMapMission' and method 'onClick'");
        target.ibtGameMapMission = finder.castView(view, R.id.ibt_game_map_mission, "field 'ibtGameMapMission'", ImageButton.class);
        viewibt_game_map_mission = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ibt_game_map_occupy, "field 'ibtGameMapOccupy' and method 'onClick'");
        target.ibtGameMapOccupy = finder.castView(view, R.id.ibt_game_map_occupy, "field 'ibtGameMapOccupy'", ImageButton.class);
        viewibt_game_map_occupy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The seven material rows (metal, wood, water, fire, earth, crystal, key) are
        // LinearLayouts rather than buttons, but they take taps the same way. Their icon and count
        // views are bound later without listeners.
        view = finder.findRequiredView(source, R.id.ll_game_map_metal, "field 'llGameMapMetal' and method 'onClick'");
        target.llGameMapMetal = finder.castView(view, R.id.ll_game_map_metal, "field 'llGameMapMetal'", LinearLayout.class);
        viewll_game_map_metal = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_game_map_wood, "field 'llGameMapWood' and method 'onClick'");
        target.llGameMapWood = finder.castView(view, R.id.ll_game_map_wood, "field 'llGameMapWood'", LinearLayout.class);
        viewll_game_map_wood = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_game_map_water, "field 'llGameMapWater' and method 'onClick'");
        target.llGameMapWater = finder.castView(view, R.id.ll_game_map_water, "field 'llGameMapWater'", LinearLayout.class);
        viewll_game_map_water = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_game_map_fire, "field 'llGameMapFire' and method 'onClick'");
        target.llGameMapFire = finder.castView(view, R.id.ll_game_map_fire, "field 'llGameMapFire'", LinearLayout.class);
        viewll_game_map_fire = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_game_map_earth, "field 'llGameMapEarth' and method 'onClick'");
        target.llGameMapEarth = finder.castView(view, R.id.ll_game_map_earth, "field 'llGameMapEarth'", LinearLayout.class);
        viewll_game_map_earth = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_game_map_crystal, "field 'llGameMapCrystal' and method 'onClick'");
        target.llGameMapCrystal = finder.castView(view, R.id.ll_game_map_crystal, "field 'llGameMapCrystal'", LinearLayout.class);
        viewll_game_map_crystal = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_game_map_key, "field 'llGameMapKey' and method 'onClick'");
        target.llGameMapKey = finder.castView(view, R.id.ll_game_map_key, "field 'llGameMapKey'", LinearLayout.class);
        viewll_game_map_key = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The twelfth and last clickable view. Unlike the other image buttons, its target field
        // carries the m prefix.
        view = finder.findRequiredView(source, R.id.ibt_game_map_people, "field 'mIbtGameMapPeople' and method 'onClick'");
        target.mIbtGameMapPeople = finder.castView(view, R.id.ibt_game_map_people, "field 'mIbtGameMapPeople'", ImageButton.class);
        viewibt_game_map_people = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The remaining views are bound without listeners. findRequiredViewAsType finds and casts
        // in one call and throws on a missing id or a wrong type, like the find-and-cast pairs
        // above.
        target.mMapView = finder.findRequiredViewAsType(source, R.id.game_map, "field 'mMapView'", MapView.class);
        // Icon and count views for the seven materials, one ImageView and one TextView per
        // material, each separate from the clickable row bound above.
        target.ivGameMapMetal = finder.findRequiredViewAsType(source, R.id.iv_game_map_metal, "field 'ivGameMapMetal'", ImageView.class);
        target.ivGameMapWood = finder.findRequiredViewAsType(source, R.id.iv_game_map_wood, "field 'ivGameMapWood'", ImageView.class);
        target.ivGameMapWater = finder.findRequiredViewAsType(source, R.id.iv_game_map_water, "field 'ivGameMapWater'", ImageView.class);
        target.ivGameMapFire = finder.findRequiredViewAsType(source, R.id.iv_game_map_fire, "field 'ivGameMapFire'", ImageView.class);
        target.ivGameMapEarth = finder.findRequiredViewAsType(source, R.id.iv_game_map_earth, "field 'ivGameMapEarth'", ImageView.class);
        target.ivGameMapKey = finder.findRequiredViewAsType(source, R.id.iv_game_map_key, "field 'ivGameMapKey'", ImageView.class);
        target.ivGameMapCrystal = finder.findRequiredViewAsType(source, R.id.iv_game_map_crystal, "field 'ivGameMapCrystal'", ImageView.class);
        target.tvGameMapMetal = finder.findRequiredViewAsType(source, R.id.tv_game_map_metal, "field 'tvGameMapMetal'", TextView.class);
        target.tvGameMapWood = finder.findRequiredViewAsType(source, R.id.tv_game_map_wood, "field 'tvGameMapWood'", TextView.class);
        target.tvGameMapWater = finder.findRequiredViewAsType(source, R.id.tv_game_map_water, "field 'tvGameMapWater'", TextView.class);
        target.tvGameMapFire = finder.findRequiredViewAsType(source, R.id.tv_game_map_fire, "field 'tvGameMapFire'", TextView.class);
        target.tvGameMapEarth = finder.findRequiredViewAsType(source, R.id.tv_game_map_earth, "field 'tvGameMapEarth'", TextView.class);
        target.tvGameMapKey = finder.findRequiredViewAsType(source, R.id.tv_game_map_key, "field 'tvGameMapKey'", TextView.class);
        target.tvGameMapCrystal = finder.findRequiredViewAsType(source, R.id.tv_game_map_crystal, "field 'tvGameMapCrystal'", TextView.class);
        // Bound as an ImageView although its id starts like the ImageButtons above, so any view
        // type the layout gives it must still pass this cast.
        target.ibtGameMapMissionHint = finder.findRequiredViewAsType(source, R.id.ibt_game_map_mission_hint, "field 'ibtGameMapMissionHint'", ImageView.class);
        target.mRvGameMapCountTime = finder.findRequiredViewAsType(source, R.id.rv_game_map_count_time, "field 'mRvGameMapCountTime'", UnClickableRecyclerView.class);
        target.mGlGameMapCountTime = finder.findRequiredViewAsType(source, R.id.gl_game_map_count_time, "field 'mGlGameMapCountTime'", GridLayout.class);
        // rlGameMap, rlGameMapClick and mProgressLayout must each be a RelativeLayout in the
        // layout.
        target.rlGameMap = finder.findRequiredViewAsType(source, R.id.rl_game_map, "field 'rlGameMap'", RelativeLayout.class);
        target.rlGameMapClick = finder.findRequiredViewAsType(source, R.id.rl_game_map_click, "field 'rlGameMapClick'", RelativeLayout.class);
        // This is the last lookup. If it throws, every field above is already assigned, and no
        // binder is returned to clear them.
        target.mProgressLayout = finder.findRequiredViewAsType(source, R.id.progressLayout, "field 'mProgressLayout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind ends here with an IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clears all thirty-three view fields set by the constructor, so the target holds no views
        // afterwards; the order does not matter.
        target.mMapView = null;
        target.ivGameMapMetal = null;
        target.ivGameMapWood = null;
        target.ivGameMapWater = null;
        target.ivGameMapFire = null;
        target.ivGameMapEarth = null;
        target.ivGameMapKey = null;
        target.ivGameMapCrystal = null;
        target.tvGameMapMetal = null;
        target.tvGameMapWood = null;
        target.tvGameMapWater = null;
        target.tvGameMapFire = null;
        target.tvGameMapEarth = null;
        target.tvGameMapKey = null;
        target.tvGameMapCrystal = null;
        target.llGameMapMetal = null;
        target.llGameMapWood = null;
        target.llGameMapWater = null;
        target.llGameMapFire = null;
        target.llGameMapEarth = null;
        target.llGameMapKey = null;
        target.llGameMapCrystal = null;
        target.ibtGameMapScan = null;
        target.ibtGameMapLocation = null;
        target.ibtGameMapOccupy = null;
        target.ibtGameMapMission = null;
        target.ibtGameMapMissionHint = null;
        target.mIbtGameMapPeople = null;
        target.mRvGameMapCountTime = null;
        target.mGlGameMapCountTime = null;
        target.rlGameMap = null;
        target.rlGameMapClick = null;
        target.mProgressLayout = null;

        // Each copy was set unconditionally in the constructor, so none is null here. Detaching
        // the listener drops that listener's reference to target before the copy itself is
        // released.
        viewibt_game_map_location.setOnClickListener(null);
        viewibt_game_map_location = null;
        viewibt_game_map_scan.setOnClickListener(null);
        viewibt_game_map_scan = null;
        viewibt_game_map_mission.setOnClickListener(null);
        viewibt_game_map_mission = null;
        viewibt_game_map_occupy.setOnClickListener(null);
        viewibt_game_map_occupy = null;
        viewll_game_map_metal.setOnClickListener(null);
        viewll_game_map_metal = null;
        viewll_game_map_wood.setOnClickListener(null);
        viewll_game_map_wood = null;
        viewll_game_map_water.setOnClickListener(null);
        viewll_game_map_water = null;
        viewll_game_map_fire.setOnClickListener(null);
        viewll_game_map_fire = null;
        viewll_game_map_earth.setOnClickListener(null);
        viewll_game_map_earth = null;
        viewll_game_map_crystal.setOnClickListener(null);
        viewll_game_map_crystal = null;
        viewll_game_map_key.setOnClickListener(null);
        viewll_game_map_key = null;
        viewibt_game_map_people.setOnClickListener(null);
        viewibt_game_map_people = null;

        // From here the binder holds neither the target nor any views, and any further unbind
        // throws at the check above.
        this.target = null;
    }
}

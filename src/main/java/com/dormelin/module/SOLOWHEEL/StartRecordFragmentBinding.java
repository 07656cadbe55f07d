/*
 * Looks up the twelve views of the route-record screen and stores each in a field of the record
 * fragment; unbind nulls them all and then the target. Every lookup is required, so a missing id
 * or a view of another type throws during construction, and fields assigned before it stay set.
 */
package com.dormelin.module.SOLOWHEEL;

import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.baidu.mapapi.map.MapView;
import com.dormelin.ble.R;

public final class StartRecordFragmentBinding<T extends StartRecordFragment> implements Unbinder {
  private T target;

  public StartRecordFragmentBinding(T target, Finder finder, Object source) {
    this.target = target;

    // mBackBtn here is an ImageView, unlike the ImageButton in the activity binding.
    target.mBackBtn = finder.findRequiredViewAsType(source, R.id.backBtn, "field 'mBackBtn'", ImageView.class);
    target.mToback = finder.findRequiredViewAsType(source, R.id.toback, "field 'mToback'", LinearLayout.class);
    target.mTitleTx = finder.findRequiredViewAsType(source, R.id.titleTx, "field 'mTitleTx'", TextView.class);
    target.addRoutes = finder.findRequiredViewAsType(source, R.id.addroute, "field 'addRoutes'", ImageButton.class);
    target.mMapView = finder.findRequiredViewAsType(source, R.id.bmapView, "field 'mMapView'", MapView.class);
    // mStart is the button whose text and background the state handler switches between start and
    // end.
    target.mStart = finder.findRequiredViewAsType(source, R.id.start, "field 'mStart'", Button.class);
    target.mDistance = finder.findRequiredViewAsType(source, R.id.distance, "field 'mDistance'", TextView.class);
    target.mDistanceUnit = finder.findRequiredViewAsType(source, R.id.distance_unit, "field 'mDistanceUnit'", TextView.class);
    // time is the Chronometer the tick listener formats and the state handler starts and stops.
    target.time = finder.findRequiredViewAsType(source, R.id.time, "field 'time'", Chronometer.class);
    target.mLln = finder.findRequiredViewAsType(source, R.id.lln, "field 'mLln'", RelativeLayout.class);
    target.mSpeed = finder.findRequiredViewAsType(source, R.id.speed, "field 'mSpeed'", TextView.class);
    target.mSpeedUnit = finder.findRequiredViewAsType(source, R.id.speed_unit, "field 'mSpeedUnit'", TextView.class);
  }

  @Override public final void unbind() {
    T target = this.target;
    // Throws on a second call, since the target is dropped at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBackBtn = null;
    target.mToback = null;
    target.mTitleTx = null;
    target.addRoutes = null;
    target.mMapView = null;
    target.mStart = null;
    target.mDistance = null;
    target.mDistanceUnit = null;
    target.time = null;
    target.mLln = null;
    target.mSpeed = null;
    target.mSpeedUnit = null;

    // After this the binding holds no view or fragment reference.
    this.target = null;
  }
}

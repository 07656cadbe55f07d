/*
 * Binds the three mission grids of MyMissionActivity through ButterKnife and clears them again.
 * The constructor looks up each GridView by id through the Finder and assigns it to the target's
 * field. unbind nulls those fields and drops the target.
 */
package com.dormelin.MyInformation;

import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dormelin.ble.R;

public final class MyMissionViewBinder<T extends MyMissionActivity> implements Unbinder {
  private T target;

  public MyMissionViewBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.gv_my_mission_dialy = finder.findRequiredViewAsType(source, R.id.gv_my_mission_dialy, "field 'gv_my_mission_dialy'", GridView.class);
    target.gv_my_mission_advance = finder.findRequiredViewAsType(source, R.id.gv_my_mission_advance, "field 'gv_my_mission_advance'", GridView.class);
    target.gv_my_mission_new = finder.findRequiredViewAsType(source, R.id.gv_my_mission_new, "field 'gv_my_mission_new'", GridView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.gv_my_mission_dialy = null;
    target.gv_my_mission_advance = null;
    target.gv_my_mission_new = null;

    this.target = null;
  }
}

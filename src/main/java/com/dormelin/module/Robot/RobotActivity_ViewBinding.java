/*
 * Looks up RobotActivity's four entry layouts into its fields and attaches one shared debouncing
 * listener that forwards clicks on six views to the activity's onClick. unbind clears both the
 * fields and the listeners, and it may be called only once.
 */
package com.dormelin.module.Robot;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.dormelin.ble.R;

/**
 * Binds RobotActivity's four entries and sends their clicks, and those of the back and settings
 * buttons, to its onClick.
 */
public class RobotActivity_ViewBinding<T extends RobotActivity> implements Unbinder {
  private T target;
  /**
   * Holds the views that received the listener, in the same order as ids, so unbind can remove
   * each listener again.
   */
  private View[] clickViews;

  public RobotActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;
    target.llayoutStory = finder.findRequiredViewAsType(source, R.id.llayout_story, "field 'llayoutStory'", LinearLayout.class);
    target.llayoutDance = finder.findRequiredViewAsType(source, R.id.llayout_dance, "field 'llayoutDance'", LinearLayout.class);
    target.llayoutTeach = finder.findRequiredViewAsType(source, R.id.llayout_teach, "field 'llayoutTeach'", LinearLayout.class);
    target.llayoutShow = finder.findRequiredViewAsType(source, R.id.llayout_show, "field 'llayoutShow'", LinearLayout.class);
    // The last four ids are the same views just stored in fields; they are looked up again only to
    // receive the listener.
    int[] ids = {R.id.backImageButton, R.id.settingImageButton, R.id.llayout_story, R.id.llayout_dance, R.id.llayout_teach, R.id.llayout_show};
    clickViews = new View[ids.length];
    // This one listener serves all six views. DebouncingOnClickListener ignores a click that
    // arrives before the previous one has been handled, so quick taps on different buttons are not
    // both forwarded.
    DebouncingOnClickListener listener = new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    };
    for (int i = 0; i < ids.length; i++) {
      clickViews[i] = finder.findRequiredView(source, ids[i], "method 'onClick'");
      clickViews[i].setOnClickListener(listener);
    }
  }

  @Override
  public void unbind() {
    T t = this.target;
    // A second unbind throws, because the first one sets target to null at its end.
    if (t == null) throw new IllegalStateException("Bindings already cleared.");
    t.llayoutStory = null;
    t.llayoutDance = null;
    t.llayoutTeach = null;
    t.llayoutShow = null;
    for (View v : clickViews) {
      v.setOnClickListener(null);
    }
    this.target = null;
  }
}

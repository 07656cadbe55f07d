/*
 * Fills and clears the two views of a GameDescriptionFragment. The constructor looks up the text
 * view and progress bar through the Finder and stores them on the target, and unbind() sets both
 * back to null. unbind() works only once: a second call throws IllegalStateException because
 * target has already been cleared.
 */
package com.dormelin.module.go.fragment;

import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dormelin.ble.R;

public final class GameDescriptionFragmentUnbinder <T extends GameDescriptionFragment> implements Unbinder {
  private T target;

  public GameDescriptionFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mTvGameInfo = finder.findRequiredViewAsType(source, R.id.tv_game_info, "field 'mTvGameInfo'", TextView.class);
    target.mPbGameInfo = finder.findRequiredViewAsType(source, R.id.pb_game_info, "field 'mPbGameInfo'", ProgressBar.class);
  }

  @Override public final void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvGameInfo = null;
    target.mPbGameInfo = null;

    this.target = null;
  }
}

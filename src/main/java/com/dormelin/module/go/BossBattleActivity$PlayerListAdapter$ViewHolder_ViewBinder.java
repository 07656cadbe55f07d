/*
 * Butter Knife binder for the player-row holder: bind wraps the target, finder and source in a new
 * PlayerViewHolderBinder and returns it as the Unbinder.
 */
package com.dormelin.module.go;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BossBattleActivity$PlayerListAdapter$ViewHolder_ViewBinder implements ViewBinder<BossBattleActivity$PlayerListAdapter$ViewHolder> {

  @Override
  public final Unbinder bind(Finder finder, BossBattleActivity$PlayerListAdapter$ViewHolder target, Object source) {
    return new PlayerViewHolderBinder<>(target, finder, source);
  }
}

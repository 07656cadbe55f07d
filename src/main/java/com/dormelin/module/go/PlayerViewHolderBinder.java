/*
 * Binds the image and text views of one player list item into its view holder and clears them in
 * unbind.
 */
package com.dormelin.module.go;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dormelin.ble.R;

public final class PlayerViewHolderBinder<T extends BossBattleActivity$PlayerListAdapter$ViewHolder> implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind throws IllegalStateException.
   */
  private T target;

  public PlayerViewHolderBinder(T target, Finder finder, Object source) {
    this.target = target;

    // Both lookups throw if the item layout lacks the id or holds a view of another type.
    target.ivItemBattleFriend = finder.findRequiredViewAsType(source, R.id.iv_item_battle_friend, "field 'ivItemBattleFriend'", ImageView.class);
    target.tvItemBattleFriend = finder.findRequiredViewAsType(source, R.id.tv_item_battle_friend, "field 'tvItemBattleFriend'", TextView.class);
  }

  @Override
  public final void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivItemBattleFriend = null;
    target.tvItemBattleFriend = null;

    this.target = null;
  }
}

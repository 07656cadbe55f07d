/*
 * Binds the boss-battle screen's views into fields of BossBattleActivity, wires its exit button,
 * and clears all of it in unbind. The constructor fills twenty-seven fields from source through
 * the Finder, and unbind nulls the same twenty-seven. Only the exit button has a listener, so it
 * is the one view this binder keeps for itself. Other classes in this package animate several of
 * these fields, such as rlAnimation, ivBattleBossHead and tvBattleBossCritical, so they hold
 * usable views only between construction and unbind.
 */
package com.dormelin.module.go;

import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dormelin.ble.R;
import com.dormelin.module.go.view.ElementView;
import com.meg7.widget.RectangleImageView;

public final class BossBattleBinder<T extends BossBattleActivity> implements Unbinder {
  /**
   * Activity whose fields are filled. unbind sets it to null, and that null marks the bindings as
   * cleared.
   */
  private T target;

  /**
   * Kept only so unbind can detach the exit listener.
   */
  private View exitButtonView;

  public BossBattleBinder(final T target, Finder finder, Object source) {
    this.target = target;

    // BossDamageRunnable removes a hit image from this layout once that image's animation ends.
    target.rlAnimation = finder.findRequiredViewAsType(source, R.id.rl_animation, "field 'rlAnimation'", RelativeLayout.class);
    // Boss stats come in pairs of one ElementView and one text view per element, in the order
    // water, metal, fire, wood, earth. The player block below repeats the same order.
    target.evBattleBossWater = finder.findRequiredViewAsType(source, R.id.ev_battle_boss_water, "field 'evBattleBossWater'", ElementView.class);
    target.tvBattleBossWater = finder.findRequiredViewAsType(source, R.id.tv_battle_boss_water, "field 'tvBattleBossWater'", AppCompatTextView.class);
    target.evBattleBossMetal = finder.findRequiredViewAsType(source, R.id.ev_battle_boss_metal, "field 'evBattleBossMetal'", ElementView.class);
    target.tvBattleBossMetal = finder.findRequiredViewAsType(source, R.id.tv_battle_boss_metal, "field 'tvBattleBossMetal'", AppCompatTextView.class);
    target.evBattleBossFire = finder.findRequiredViewAsType(source, R.id.ev_battle_boss_fire, "field 'evBattleBossFire'", ElementView.class);
    target.tvBattleBossFire = finder.findRequiredViewAsType(source, R.id.tv_battle_boss_fire, "field 'tvBattleBossFire'", AppCompatTextView.class);
    target.evBattleBossWood = finder.findRequiredViewAsType(source, R.id.ev_battle_boss_wood, "field 'evBattleBossWood'", ElementView.class);
    target.tvBattleBossWood = finder.findRequiredViewAsType(source, R.id.tv_battle_boss_wood, "field 'tvBattleBossWood'", AppCompatTextView.class);
    target.evBattleBossEarth = finder.findRequiredViewAsType(source, R.id.ev_battle_boss_earth, "field 'evBattleBossEarth'", ElementView.class);
    target.tvBattleBossEarth = finder.findRequiredViewAsType(source, R.id.tv_battle_boss_earth, "field 'tvBattleBossEarth'", AppCompatTextView.class);
    target.evBattlePlayerWater = finder.findRequiredViewAsType(source, R.id.ev_battle_player_water, "field 'evBattlePlayerWater'", ElementView.class);
    target.tvBattlePlayerWater = finder.findRequiredViewAsType(source, R.id.tv_battle_player_water, "field 'tvBattlePlayerWater'", AppCompatTextView.class);
    target.evBattlePlayerMetal = finder.findRequiredViewAsType(source, R.id.ev_battle_player_metal, "field 'evBattlePlayerMetal'", ElementView.class);
    target.tvBattlePlayerMetal = finder.findRequiredViewAsType(source, R.id.tv_battle_player_metal, "field 'tvBattlePlayerMetal'", AppCompatTextView.class);
    target.evBattlePlayerFire = finder.findRequiredViewAsType(source, R.id.ev_battle_player_fire, "field 'evBattlePlayerFire'", ElementView.class);
    target.tvBattlePlayerFire = finder.findRequiredViewAsType(source, R.id.tv_battle_player_fire, "field 'tvBattlePlayerFire'", AppCompatTextView.class);
    target.evBattlePlayerWood = finder.findRequiredViewAsType(source, R.id.ev_battle_player_wood, "field 'evBattlePlayerWood'", ElementView.class);
    target.tvBattlePlayerWood = finder.findRequiredViewAsType(source, R.id.tv_battle_player_wood, "field 'tvBattlePlayerWood'", AppCompatTextView.class);
    target.evBattlePlayerEarth = finder.findRequiredViewAsType(source, R.id.ev_battle_player_earth, "field 'evBattlePlayerEarth'", ElementView.class);
    target.tvBattlePlayerEarth = finder.findRequiredViewAsType(source, R.id.tv_battle_player_earth, "field 'tvBattlePlayerEarth'", AppCompatTextView.class);
    // Each lookup throws if the id is missing or the view is not of the given class; the quoted
    // text names the field in that error.
    target.ivBattlePlayerHead = finder.findRequiredViewAsType(source, R.id.iv_battle_player_head, "field 'ivBattlePlayerHead'", RectangleImageView.class);
    target.tvBattlePlayerHead = finder.findRequiredViewAsType(source, R.id.tv_battle_player_head, "field 'tvBattlePlayerHead'", AppCompatTextView.class);
    View view;
    // Looked up as a plain View so the same reference can be cast into the field and also receive
    // the listener.
    view = finder.findRequiredView(source, R.id.bt_battle_player_exit, "field 'btBattlePlayerExit' and method 'onClick'");
    target.btBattlePlayerExit = finder.castView(view, R.id.bt_battle_player_exit, "field 'btBattlePlayerExit'", AppCompatButton.class);
    exitButtonView = view;
    // BossBattleExitClickListener calls target.onClick() with no argument, so the activity's
    // handler does not receive this view.
    view.setOnClickListener(new BossBattleExitClickListener(target));
    // BossDamageRunnable restarts a hit animation on this image and anchors the floating critical
    // text to it.
    target.ivBattleBossHead = finder.findRequiredViewAsType(source, R.id.iv_battle_boss_head, "field 'ivBattleBossHead'", ImageView.class);
    target.tvBattleBossName = finder.findRequiredViewAsType(source, R.id.tv_battle_boss_name, "field 'tvBattleBossName'", AppCompatTextView.class);
    // BossCriticalAnimationListener makes this label visible when its animation starts, and
    // BossCriticalHideTask sets it to GONE afterwards.
    target.tvBattleBossCritical = finder.findRequiredViewAsType(source, R.id.tv_battle_boss_critical, "field 'tvBattleBossCritical'", TextView.class);
  }

  @Override
  public final void unbind() {
    T target = this.target;
    // A second call finds target already null and throws here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlAnimation = null;
    target.evBattleBossWater = null;
    target.tvBattleBossWater = null;
    target.evBattleBossMetal = null;
    target.tvBattleBossMetal = null;
    target.evBattleBossFire = null;
    target.tvBattleBossFire = null;
    target.evBattleBossWood = null;
    target.tvBattleBossWood = null;
    target.evBattleBossEarth = null;
    target.tvBattleBossEarth = null;
    target.evBattlePlayerWater = null;
    target.tvBattlePlayerWater = null;
    target.evBattlePlayerMetal = null;
    target.tvBattlePlayerMetal = null;
    target.evBattlePlayerFire = null;
    target.tvBattlePlayerFire = null;
    target.evBattlePlayerWood = null;
    target.tvBattlePlayerWood = null;
    target.evBattlePlayerEarth = null;
    target.tvBattlePlayerEarth = null;
    target.ivBattlePlayerHead = null;
    target.tvBattlePlayerHead = null;
    target.btBattlePlayerExit = null;
    target.ivBattleBossHead = null;
    target.tvBattleBossName = null;
    target.tvBattleBossCritical = null;

    // Detaching the listener stops the button from holding the activity after its fields are
    // cleared.
    exitButtonView.setOnClickListener(null);
    exitButtonView = null;

    // Cleared last, so the guard above only trips after a complete unbind.
    this.target = null;
  }
}

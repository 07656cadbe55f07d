/*
 * Binds the attack-engine screen's views into fields of the activity, routes clicks on three of
 * them to its onClick, and undoes all of it in unbind. The constructor looks up each view in
 * source through the Finder and stores it in the target. The quit, other-shape and fire views also
 * get a click listener, and this binder keeps those views because unbind needs them to detach the
 * listeners. unbind nulls every field the constructor set and then the binder's own target, so it
 * can run only once after construction.
 */
package com.dormelin.module.go;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dormelin.ble.R;
import com.dormelin.module.go.view.EngineShapeView;
import com.dormelin.module.go.view.RepeatingButton;
import com.meg7.widget.CircleImageView;
import com.zhy.autolayout.AutoRelativeLayout;

public final class AttackEngineBinder<T extends AttackEngineActivity> implements Unbinder {
  /**
   * Activity whose fields are filled. It is set back to null by unbind, which is how a second
   * unbind is detected.
   */
  private T target;

  /**
   * Kept only so unbind can remove the listener set on this view; the two fields below serve the
   * same purpose.
   */
  private View quitBattleView;

  private View otherShapeView;

  private View fireButtonView;

  public AttackEngineBinder(final T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.mIvGameEngineOtherShape = finder.findRequiredViewAsType(source, R.id.iv_game_engine_other_shape, "field 'mIvGameEngineOtherShape'", EngineShapeView.class);
    View view;
    // Looked up as a plain View first, so the same reference can be cast into the field and also
    // receive the listener.
    view = finder.findRequiredView(source, R.id.bt_game_quit_battle, "field 'mBtGameQuitBattle' and method 'onClick'");
    target.mBtGameQuitBattle = finder.castView(view, R.id.bt_game_quit_battle, "field 'mBtGameQuitBattle'", Button.class);
    quitBattleView = view;
    // Each clickable view gets its own listener instance. All three forward to
    // target.onClick(view) with the clicked view.
    view.setOnClickListener(new AttackEngineClickListener(target));
    target.mLlGameEngineBullet = finder.findRequiredViewAsType(source, R.id.ll_game_engine_bullet, "field 'mLlGameEngineBullet'", LinearLayout.class);
    target.mIvManorEngineHead = finder.findRequiredViewAsType(source, R.id.iv_manor_engine_head, "field 'mIvManorEngineHead'", CircleImageView.class);
    target.mRlActivityAttackEngine = finder.findRequiredViewAsType(source, R.id.activity_attack_engine, "field 'mRlActivityAttackEngine'", AutoRelativeLayout.class);
    target.mRlGameEngineBullet = finder.findRequiredViewAsType(source, R.id.rl_game_engine_bullet, "field 'mRlGameEngineBullet'", AutoRelativeLayout.class);
    view = finder.findRequiredView(source, R.id.rl_game_engine_other_shape, "field 'mRlGameEngineOtherShape' and method 'onClick'");
    target.mRlGameEngineOtherShape = finder.castView(view, R.id.rl_game_engine_other_shape, "field 'mRlGameEngineOtherShape'", AutoRelativeLayout.class);
    otherShapeView = view;
    view.setOnClickListener(new AttackEngineOtherShapeClickListener(target));
    target.mTvGameEngineOtherName = finder.findRequiredViewAsType(source, R.id.tv_game_engine_other_name, "field 'mTvGameEngineOtherName'", TextView.class);
    target.mTvGameEngineOtherValue = finder.findRequiredViewAsType(source, R.id.tv_game_engine_other_value, "field 'mTvGameEngineOtherValue'", TextView.class);
    view = finder.findRequiredView(source, R.id.bt_game_engine_fire, "field 'mBtGameEngineFire' and method 'onClick'");
    target.mBtGameEngineFire = finder.castView(view, R.id.bt_game_engine_fire, "field 'mBtGameEngineFire'", RepeatingButton.class);
    fireButtonView = view;
    view.setOnClickListener(new AttackEngineFireClickListener(target));
    target.mTvGameEngineOtherMyBullet = finder.findRequiredViewAsType(source, R.id.tv_game_engine_other_my_bullet, "field 'mTvGameEngineOtherMyBullet'", TextView.class);
    target.mProgressLayout = finder.findRequiredViewAsType(source, R.id.progressLayout, "field 'mProgressLayout'", RelativeLayout.class);
    target.mImageView4 = finder.findRequiredViewAsType(source, R.id.imageView4, "field 'mImageView4'", ImageView.class);
  }

  @Override
  public final void unbind() {
    T target = this.target;
    // A second call finds target already null and fails here instead of touching fields that were
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvGameEngineOtherShape = null;
    target.mBtGameQuitBattle = null;
    target.mLlGameEngineBullet = null;
    target.mIvManorEngineHead = null;
    target.mRlActivityAttackEngine = null;
    target.mRlGameEngineBullet = null;
    target.mRlGameEngineOtherShape = null;
    target.mTvGameEngineOtherName = null;
    target.mTvGameEngineOtherValue = null;
    target.mBtGameEngineFire = null;
    target.mTvGameEngineOtherMyBullet = null;
    target.mProgressLayout = null;
    target.mImageView4 = null;

    // Removing the listeners stops these views from holding the activity through them after the
    // fields are cleared.
    quitBattleView.setOnClickListener(null);
    quitBattleView = null;
    otherShapeView.setOnClickListener(null);
    otherShapeView = null;
    fireButtonView.setOnClickListener(null);
    fireButtonView = null;

    // Cleared last, so the null check above only trips once every field and listener has been
    // released.
    this.target = null;
  }
}

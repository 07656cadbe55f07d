/*
 * Binds GameRankFragment's view fields to views found by id in a source through ButterKnife's
 * Finder, and wires two clickable text views to debounced listeners that both call the fragment's
 * onClick. The constructor fills every listed field, and a required view that is absent makes the
 * Finder throw rather than leave a null. unbind reverses this: it nulls the fragment fields,
 * detaches both click listeners and drops its own target, so only the first call succeeds and a
 * second one throws IllegalStateException.
 */
package com.dormelin.module.go.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dormelin.ble.R;
import com.zhy.autolayout.AutoLinearLayout;

public final class GameRankFragmentBinder<T extends GameRankFragment> implements Unbinder {
  /**
   * Fragment being bound; unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  private T target;

  /**
   * Kept so unbind can still remove the click listener from the tv_game_rank_land view after the
   * matching fragment field has been nulled.
   */
  private View gameRankLandView;

  private View gameRankExperienceView;

  public GameRankFragmentBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.lvGameRank = finder.findRequiredViewAsType(source, R.id.lv_game_rank, "field 'lvGameRank'", PullToRefreshListView.class);
    target.ivInformationRankHead = finder.findRequiredViewAsType(source, R.id.iv_information_rank_head, "field 'ivInformationRankHead'", ImageView.class);
    target.tvInformationRankExperience = finder.findRequiredViewAsType(source, R.id.tv_information_rank_experience, "field 'tvInformationRankExperience'", TextView.class);
    target.progressLayout = finder.findRequiredViewAsType(source, R.id.progressLayout, "field 'progressLayout'", RelativeLayout.class);
    target.view = finder.findRequiredView(source, R.id.view, "field 'view'");
    // Found as a plain View first so the same instance can be cast into the field, remembered for
    // unbind and given its listener; the description names both the field and the onClick method
    // it feeds.
    view = finder.findRequiredView(source, R.id.tv_game_rank_land, "field 'mTvGameRankLand' and method 'onClick'");
    target.mTvGameRankLand = finder.castView(view, R.id.tv_game_rank_land, "field 'mTvGameRankLand'", TextView.class);
    gameRankLandView = view;
    view.setOnClickListener(new GameRankLandClickListener(target));
    view = finder.findRequiredView(source, R.id.tv_game_rank_experience, "field 'mTvGameRankExperience' and method 'onClick'");
    target.mTvGameRankExperience = finder.castView(view, R.id.tv_game_rank_experience, "field 'mTvGameRankExperience'", TextView.class);
    gameRankExperienceView = view;
    view.setOnClickListener(new GameRankExperienceClickListener(target));
    target.mTvInformationExperience = finder.findRequiredViewAsType(source, R.id.tv_information_experience, "field 'mTvInformationExperience'", TextView.class);
    target.mTvInformationLand = finder.findRequiredViewAsType(source, R.id.tv_information_land, "field 'mTvInformationLand'", TextView.class);
    target.mTvInformationRankLand = finder.findRequiredViewAsType(source, R.id.tv_information_rank_land, "field 'mTvInformationRankLand'", TextView.class);
    target.mLlRankType = finder.findRequiredViewAsType(source, R.id.ll_rank_type, "field 'mLlRankType'", AutoLinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lvGameRank = null;
    target.ivInformationRankHead = null;
    target.tvInformationRankExperience = null;
    target.progressLayout = null;
    target.view = null;
    target.mTvGameRankLand = null;
    target.mTvGameRankExperience = null;
    target.mTvInformationExperience = null;
    target.mTvInformationLand = null;
    target.mTvInformationRankLand = null;
    target.mLlRankType = null;

    // Listeners are detached through the remembered views, not the target fields, because those
    // fields were already nulled just above.
    gameRankLandView.setOnClickListener(null);
    gameRankLandView = null;
    gameRankExperienceView.setOnClickListener(null);
    gameRankExperienceView = null;

    this.target = null;
  }
}

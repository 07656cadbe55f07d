/*
 * Binds the rank fragment's views by id into its fields and routes clicks on the close button to
 * the fragment's onClick through a debounced listener. Each lookup is required, so a missing view
 * fails at bind time with a message naming the field. unbind clears every bound field and the
 * click listener, after which code such as RankDataCallback's finish step sees a null swipe
 * layout.
 */
package com.dormelin.module.SOLOWHEEL;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dormelin.ble.R;
import com.zhy.autolayout.AutoRelativeLayout;

public final class SoloWheelRankBinding<T extends SoloWheelRankFragment> implements Unbinder
{
  /**
   * Set to null by unbind, which marks the binding as already cleared.
   */
  private T target;

  /**
   * Only the close button view is kept, since it is the one whose listener has to be removed on
   * unbind.
   */
  private View view;

  public SoloWheelRankBinding(T target, Finder finder, Object source)
  {
    this.target = target;
    target.mOtherButton = finder.findRequiredViewAsType(source, R.id.otherButton, "field 'mOtherButton'", TextView.class);
    // The closeBtn view is stored in the field mAddBtn; the description names both the field and
    // the method, so an error message says what needed the view.
    View view = finder.findRequiredView(source, R.id.closeBtn, "field 'mAddBtn' and method 'onClick'");
    target.mAddBtn = finder.castView(view, R.id.closeBtn, "field 'mAddBtn'", ImageButton.class);
    this.view = view;
    view.setOnClickListener(new SoloWheelRankClickListener(target));
    target.mTitleTx = finder.findRequiredViewAsType(source, R.id.titleTx, "field 'mTitleTx'", TextView.class);
    target.mLinearLayout1 = finder.findRequiredViewAsType(source, R.id.linearLayout1, "field 'mLinearLayout1'", RelativeLayout.class);
    target.mRlRankTitle = finder.findRequiredViewAsType(source, R.id.rl_rank_title, "field 'mRlRankTitle'", AutoRelativeLayout.class);
    target.mLvSolowheelRank = finder.findRequiredViewAsType(source, R.id.lv_solowheel_rank, "field 'mLvSolowheelRank'", ListView.class);
    target.mRrlSolowheelRank = finder.findRequiredViewAsType(source, R.id.srl_solowheel_rank, "field 'mRrlSolowheelRank'", SwipeRefreshLayout.class);
    target.mRvRankCartype = finder.findRequiredViewAsType(source, R.id.rv_rank_cartype, "field 'mRvRankCartype'", RecyclerView.class);
  }

  @Override
  public final void unbind()
  {
    T target = this.target;
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
    this.target.mOtherButton = null;
    this.target.mAddBtn = null;
    this.target.mTitleTx = null;
    this.target.mLinearLayout1 = null;
    this.target.mRlRankTitle = null;
    this.target.mLvSolowheelRank = null;
    this.target.mRrlSolowheelRank = null;
    this.target.mRvRankCartype = null;
    this.view.setOnClickListener(null);
    this.view = null;
    this.target = null;
  }
}

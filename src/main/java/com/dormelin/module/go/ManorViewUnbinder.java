/*
 * Binds ManorActivity's view fields from a layout source and wires its clickable views, then
 * undoes all of that on unbind. The constructor looks up each view by id through ButterKnife's
 * Finder, casts it to the field's type and stores it on the target. Ten of the views also get a
 * debounced listener that forwards to the target's onClick. Those ten views are also kept here, so
 * unbind can detach their listeners after the target's fields are cleared. unbind must follow
 * construction and may run only once, because a second call throws.
 */
package com.dormelin.module.go;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dormelin.ble.R;
import com.dormelin.module.go.view.BuildingStarView;
import com.meg7.widget.CircleImageView;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

/**
 * The type parameter is bound to any ManorActivity subtype, so the same binder serves subclasses
 * too. The target's fields are written directly, so they must be reachable from this package.
 */
public final class ManorViewUnbinder<T extends ManorActivity> implements Unbinder {
  /**
   * This is the bound activity. It is set to null at the end of unbind, which marks the bindings
   * as already cleared.
   */
  private T target;

  /**
   * This field and the nine view fields after it hold the clickable views, so their listeners can
   * be removed in unbind independently of the target's fields.
   */
  private View manorHeadView;

  private View layout2View;

  private View layout3View;

  private View layout4View;

  private View layout5View;

  private View layout6View;

  private View layout7View;

  private View updateBuildingView;

  private View layout1View;

  private View engineFinishView;

  /**
   * Each required lookup throws if the id is missing from source or the view has the wrong type.
   * The quoted description names the field in that error message, so a layout change fails here
   * instead of leaving a null field.
   */
  public ManorViewUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    // This variable is reused for each clickable view. It keeps the uncast view, so one lookup
    // serves the cast, the stored reference and the listener.
    View view;
    view = finder.findRequiredView(source, R.id.iv_manor_head, "field 'mIvManorHead' and method 'onClick'");
    target.mIvManorHead = finder.castView(view, R.id.iv_manor_head, "field 'mIvManorHead'", ImageView.class);
    manorHeadView = view;
    // Each listener holds the target, so every one must be cleared in unbind to drop that
    // reference.
    view.setOnClickListener(new ManorHeadClickListener(target));
    // Views without click handling go through findRequiredViewAsType, which looks up and casts in
    // one step, and they are not remembered by the binder.
    target.mLlManorHead = finder.findRequiredViewAsType(source, R.id.ll_manor_head, "field 'mLlManorHead'", AutoLinearLayout.class);
    target.mTvManorName = finder.findRequiredViewAsType(source, R.id.tv_manor_name, "field 'mTvManorName'", TextView.class);
    target.mTvManorBuildName = finder.findRequiredViewAsType(source, R.id.tv_manor_build_name, "field 'mTvManorBuildName'", TextView.class);
    target.mLlManorBuid = finder.findRequiredViewAsType(source, R.id.ll_manor_buid, "field 'mLlManorBuid'", AutoLinearLayout.class);
    target.mActivityManorctivity = finder.findRequiredViewAsType(source, R.id.activity_manorctivity, "field 'mActivityManorctivity'", AutoRelativeLayout.class);
    // Each of the seven engine slots has a shape image and a round head image. Every lookup is
    // independent, so the binding order has no effect, which is why head 1 can come last.
    target.mIvManorEngineShape1 = finder.findRequiredViewAsType(source, R.id.iv_manor_engine_shape_1, "field 'mIvManorEngineShape1'", ImageView.class);
    target.mIvItemManorEngineHead2 = finder.findRequiredViewAsType(source, R.id.iv_item_manor_engine_head_2, "field 'mIvItemManorEngineHead2'", CircleImageView.class);
    target.mIvManorEngineShape2 = finder.findRequiredViewAsType(source, R.id.iv_manor_engine_shape_2, "field 'mIvManorEngineShape2'", ImageView.class);
    target.mIvItemManorEngineHead3 = finder.findRequiredViewAsType(source, R.id.iv_item_manor_engine_head_3, "field 'mIvItemManorEngineHead3'", CircleImageView.class);
    target.mIvManorEngineShape3 = finder.findRequiredViewAsType(source, R.id.iv_manor_engine_shape_3, "field 'mIvManorEngineShape3'", ImageView.class);
    target.mIvItemManorEngineHead4 = finder.findRequiredViewAsType(source, R.id.iv_item_manor_engine_head_4, "field 'mIvItemManorEngineHead4'", CircleImageView.class);
    target.mIvManorEngineShape4 = finder.findRequiredViewAsType(source, R.id.iv_manor_engine_shape_4, "field 'mIvManorEngineShape4'", ImageView.class);
    target.mIvItemManorEngineHead5 = finder.findRequiredViewAsType(source, R.id.iv_item_manor_engine_head_5, "field 'mIvItemManorEngineHead5'", CircleImageView.class);
    target.mIvManorEngineShape5 = finder.findRequiredViewAsType(source, R.id.iv_manor_engine_shape_5, "field 'mIvManorEngineShape5'", ImageView.class);
    target.mIvItemManorEngineHead6 = finder.findRequiredViewAsType(source, R.id.iv_item_manor_engine_head_6, "field 'mIvItemManorEngineHead6'", CircleImageView.class);
    target.mIvManorEngineShape6 = finder.findRequiredViewAsType(source, R.id.iv_manor_engine_shape_6, "field 'mIvManorEngineShape6'", ImageView.class);
    target.mIvItemManorEngineHead7 = finder.findRequiredViewAsType(source, R.id.iv_item_manor_engine_head_7, "field 'mIvItemManorEngineHead7'", CircleImageView.class);
    target.mIvManorEngineShape7 = finder.findRequiredViewAsType(source, R.id.iv_manor_engine_shape_7, "field 'mIvManorEngineShape7'", ImageView.class);
    target.mIvItemManorEngineHead1 = finder.findRequiredViewAsType(source, R.id.iv_item_manor_engine_head_1, "field 'mIvItemManorEngineHead1'", CircleImageView.class);
    // Layouts 2 to 7 follow the same four steps as the head image: find the view, cast it into the
    // field, remember it here and attach a forwarding listener.
    view = finder.findRequiredView(source, R.id.autoRelativeLayout_2, "field 'mAutoRelativeLayout2' and method 'onClick'");
    target.mAutoRelativeLayout2 = finder.castView(view, R.id.autoRelativeLayout_2, "field 'mAutoRelativeLayout2'", AutoRelativeLayout.class);
    layout2View = view;
    view.setOnClickListener(new ManorLayout2ClickListener(target));
    view = finder.findRequiredView(source, R.id.autoRelativeLayout_3, "field 'mAutoRelativeLayout3' and method 'onClick'");
    target.mAutoRelativeLayout3 = finder.castView(view, R.id.autoRelativeLayout_3, "field 'mAutoRelativeLayout3'", AutoRelativeLayout.class);
    layout3View = view;
    view.setOnClickListener(new ManorLayout3ClickListener(target));
    view = finder.findRequiredView(source, R.id.autoRelativeLayout_4, "field 'mAutoRelativeLayout4' and method 'onClick'");
    target.mAutoRelativeLayout4 = finder.castView(view, R.id.autoRelativeLayout_4, "field 'mAutoRelativeLayout4'", AutoRelativeLayout.class);
    layout4View = view;
    view.setOnClickListener(new ManorLayout4ClickListener(target));
    view = finder.findRequiredView(source, R.id.autoRelativeLayout_5, "field 'mAutoRelativeLayout5' and method 'onClick'");
    target.mAutoRelativeLayout5 = finder.castView(view, R.id.autoRelativeLayout_5, "field 'mAutoRelativeLayout5'", AutoRelativeLayout.class);
    layout5View = view;
    view.setOnClickListener(new ManorLayout5ClickListener(target));
    view = finder.findRequiredView(source, R.id.autoRelativeLayout_6, "field 'mAutoRelativeLayout6' and method 'onClick'");
    target.mAutoRelativeLayout6 = finder.castView(view, R.id.autoRelativeLayout_6, "field 'mAutoRelativeLayout6'", AutoRelativeLayout.class);
    layout6View = view;
    view.setOnClickListener(new ManorLayout6ClickListener(target));
    view = finder.findRequiredView(source, R.id.autoRelativeLayout_7, "field 'mAutoRelativeLayout7' and method 'onClick'");
    target.mAutoRelativeLayout7 = finder.castView(view, R.id.autoRelativeLayout_7, "field 'mAutoRelativeLayout7'", AutoRelativeLayout.class);
    layout7View = view;
    view.setOnClickListener(new ManorLayout7ClickListener(target));
    view = finder.findRequiredView(source, R.id.iv_manor_update_building, "field 'mIvManorUpdateBuilding' and method 'onClick'");
    target.mIvManorUpdateBuilding = finder.castView(view, R.id.iv_manor_update_building, "field 'mIvManorUpdateBuilding'", CircleImageView.class);
    updateBuildingView = view;
    view.setOnClickListener(new ManorUpdateBuildingClickListener(target));
    // This view is bound as a plain RelativeLayout, unlike the auto-sizing layouts around it.
    target.mProgressLayout = finder.findRequiredViewAsType(source, R.id.progressLayout, "field 'mProgressLayout'", RelativeLayout.class);
    // Layout 1 is wired after the others, but its listener forwards to the same onClick, so the
    // order does not change behaviour.
    view = finder.findRequiredView(source, R.id.autoRelativeLayout_1, "field 'mAutoRelativeLayout1' and method 'onClick'");
    target.mAutoRelativeLayout1 = finder.castView(view, R.id.autoRelativeLayout_1, "field 'mAutoRelativeLayout1'", AutoRelativeLayout.class);
    layout1View = view;
    view.setOnClickListener(new ManorLayout1ClickListener(target));
    target.mImageView4 = finder.findRequiredViewAsType(source, R.id.imageView4, "field 'mImageView4'", ImageView.class);
    target.mLlManorBuildStar = finder.findRequiredViewAsType(source, R.id.ll_manor_build_star, "field 'mLlManorBuildStar'", LinearLayout.class);
    // The engine value text views are bound out of numeric order, and each one maps to the
    // matching id suffix.
    target.mTvItemManorEngineValue1 = finder.findRequiredViewAsType(source, R.id.tv_item_manor_engine_value_1, "field 'mTvItemManorEngineValue1'", TextView.class);
    target.mTvItemManorEngineValue3 = finder.findRequiredViewAsType(source, R.id.tv_item_manor_engine_value_3, "field 'mTvItemManorEngineValue3'", TextView.class);
    target.mTvItemManorEngineValue2 = finder.findRequiredViewAsType(source, R.id.tv_item_manor_engine_value_2, "field 'mTvItemManorEngineValue2'", TextView.class);
    target.mTvItemManorEngineValue5 = finder.findRequiredViewAsType(source, R.id.tv_item_manor_engine_value_5, "field 'mTvItemManorEngineValue5'", TextView.class);
    target.mTvItemManorEngineValue4 = finder.findRequiredViewAsType(source, R.id.tv_item_manor_engine_value_4, "field 'mTvItemManorEngineValue4'", TextView.class);
    target.mTvItemManorEngineValue7 = finder.findRequiredViewAsType(source, R.id.tv_item_manor_engine_value_7, "field 'mTvItemManorEngineValue7'", TextView.class);
    target.mTvItemManorEngineValue6 = finder.findRequiredViewAsType(source, R.id.tv_item_manor_engine_value_6, "field 'mTvItemManorEngineValue6'", TextView.class);
    target.mTvManorUpdateBuilding = finder.findRequiredViewAsType(source, R.id.tv_manor_update_building, "field 'mTvManorUpdateBuilding'", TextView.class);
    // castView returns a BuildingStarView here, so the target's field must be declared as that
    // type or a supertype for the assignment to compile.
    target.mBsvManorUpdateBuilding = finder.findRequiredViewAsType(source, R.id.bsv_manor_update_building, "field 'mBsvManorUpdateBuilding'", BuildingStarView.class);
    // The engine finish image is the tenth and last clickable view.
    view = finder.findRequiredView(source, R.id.iv_manor_engine_finish, "field 'mIvManorEngineFinish' and method 'onClick'");
    target.mIvManorEngineFinish = finder.castView(view, R.id.iv_manor_engine_finish, "field 'mIvManorEngineFinish'", ImageView.class);
    engineFinishView = view;
    view.setOnClickListener(new ManorEngineFinishClickListener(target));
    // This view is cast to AutoRelativeLayout. If the view with this id has any other type,
    // binding fails at this line.
    target.mLinearLayout3 = finder.findRequiredViewAsType(source, R.id.linearLayout3, "field 'mLinearLayout3'", AutoRelativeLayout.class);
  }

  @Override
  public final void unbind() {
    // The target is copied to a local, so the rest of the method works on one reference while the
    // field itself is cleared only at the end.
    T target = this.target;
    // A second unbind fails fast here instead of touching views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field set in the constructor is nulled, so the activity no longer holds its views once
    // unbound.
    target.mIvManorHead = null;
    target.mLlManorHead = null;
    target.mTvManorName = null;
    target.mTvManorBuildName = null;
    target.mLlManorBuid = null;
    target.mActivityManorctivity = null;
    target.mIvManorEngineShape1 = null;
    target.mIvItemManorEngineHead2 = null;
    target.mIvManorEngineShape2 = null;
    target.mIvItemManorEngineHead3 = null;
    target.mIvManorEngineShape3 = null;
    target.mIvItemManorEngineHead4 = null;
    target.mIvManorEngineShape4 = null;
    target.mIvItemManorEngineHead5 = null;
    target.mIvManorEngineShape5 = null;
    target.mIvItemManorEngineHead6 = null;
    target.mIvManorEngineShape6 = null;
    target.mIvItemManorEngineHead7 = null;
    target.mIvManorEngineShape7 = null;
    target.mIvItemManorEngineHead1 = null;
    target.mAutoRelativeLayout2 = null;
    target.mAutoRelativeLayout3 = null;
    target.mAutoRelativeLayout4 = null;
    target.mAutoRelativeLayout5 = null;
    target.mAutoRelativeLayout6 = null;
    target.mAutoRelativeLayout7 = null;
    target.mIvManorUpdateBuilding = null;
    target.mProgressLayout = null;
    target.mAutoRelativeLayout1 = null;
    target.mImageView4 = null;
    target.mLlManorBuildStar = null;
    target.mTvItemManorEngineValue1 = null;
    target.mTvItemManorEngineValue3 = null;
    target.mTvItemManorEngineValue2 = null;
    target.mTvItemManorEngineValue5 = null;
    target.mTvItemManorEngineValue4 = null;
    target.mTvItemManorEngineValue7 = null;
    target.mTvItemManorEngineValue6 = null;
    target.mTvManorUpdateBuilding = null;
    target.mBsvManorUpdateBuilding = null;
    target.mIvManorEngineFinish = null;
    target.mLinearLayout3 = null;

    // Listeners are detached through the stored views because the target's fields were nulled just
    // above. Each view reference is then dropped too.
    manorHeadView.setOnClickListener(null);
    manorHeadView = null;
    layout2View.setOnClickListener(null);
    layout2View = null;
    layout3View.setOnClickListener(null);
    layout3View = null;
    layout4View.setOnClickListener(null);
    layout4View = null;
    layout5View.setOnClickListener(null);
    layout5View = null;
    layout6View.setOnClickListener(null);
    layout6View = null;
    layout7View.setOnClickListener(null);
    layout7View = null;
    updateBuildingView.setOnClickListener(null);
    updateBuildingView = null;
    layout1View.setOnClickListener(null);
    layout1View = null;
    engineFinishView.setOnClickListener(null);
    engineFinishView = null;

    // The target is cleared last, so from here on the null check above rejects any further call.
    this.target = null;
  }
}

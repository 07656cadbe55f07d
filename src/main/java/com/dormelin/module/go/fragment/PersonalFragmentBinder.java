/*
 * Binds the views of a PersonalFragment layout onto the fragment's fields in Butter Knife's style.
 * The constructor looks up each required id in source through the Finder, stores the typed view on
 * target, and attaches click listeners to three views: the head image, the goods tab and the
 * property tab. It keeps those three views so that unbind can detach their listeners later. unbind
 * nulls every field the constructor set, clears the three listeners and drops target. The expected
 * order is one construction followed by at most one unbind.
 */
package com.dormelin.module.go.fragment;

import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dormelin.ble.R;

public final class PersonalFragmentBinder<T extends PersonalFragment> implements Unbinder {
  /**
   * Fragment whose fields this binder fills; it becomes null after unbind, which is how a repeated
   * unbind is detected.
   */
  private T target;

  /**
   * Head image view, kept so unbind can remove the click listener set on it; the two fields below
   * do the same for the goods and property tabs.
   */
  private View headClickView;

  private View mygoodsClickView;

  private View propertyClickView;

  /**
   * Binds every view in one pass from source, which the Finder searches by resource id. Each
   * lookup is required, so a layout lacking any of these ids makes construction throw with the
   * quoted description in the message, and fields assigned before that point stay assigned.
   */
  public PersonalFragmentBinder(T target, Finder finder, Object source) {
    this.target = target;

    // Scratch variable that holds the raw view for each clickable id long enough to cast it into
    // the target field and also keep it for listener removal.
    View view;
    // Looked up untyped first because the same instance must also get a listener; the description
    // names both the field and the onClick method since both depend on this id.
    view = finder.findRequiredView(source, R.id.iv_information_personal_head, "field 'iv_information_personal_head' and method 'onClick'");
    target.iv_information_personal_head = finder.castView(view, R.id.iv_information_personal_head, "field 'iv_information_personal_head'", ImageView.class);
    headClickView = view;
    // The listener is built over target, so clicks on the head image reach the fragment until
    // unbind detaches it.
    view.setOnClickListener(new PersonalHeadClickListener(target));
    // Views that only need a field use the combined lookup-and-cast call, and the binder does not
    // keep them.
    target.tvInformationPersonalName = finder.findRequiredViewAsType(source, R.id.tv_information_personal_name, "field 'tvInformationPersonalName'", TextView.class);
    target.tvInformationPersonalTitle = finder.findRequiredViewAsType(source, R.id.tv_information_personal_title, "field 'tvInformationPersonalTitle'", TextView.class);
    target.tvInformationPersonalExperience = finder.findRequiredViewAsType(source, R.id.tv_information_personal_experience, "field 'tvInformationPersonalExperience'", TextView.class);
    // Same three steps as the head image: raw lookup, typed field, and a kept reference plus a
    // listener.
    view = finder.findRequiredView(source, R.id.tv_information_personal_mygoods, "field 'tvInformationPersonalMygoods' and method 'onClick'");
    target.tvInformationPersonalMygoods = finder.castView(view, R.id.tv_information_personal_mygoods, "field 'tvInformationPersonalMygoods'", TextView.class);
    mygoodsClickView = view;
    view.setOnClickListener(new PersonalGoodsTabClickListener(target));
    view = finder.findRequiredView(source, R.id.tv_information_personal_property, "field 'tvInformationPersonalProperty' and method 'onClick'");
    target.tvInformationPersonalProperty = finder.castView(view, R.id.tv_information_personal_property, "field 'tvInformationPersonalProperty'", TextView.class);
    propertyClickView = view;
    view.setOnClickListener(new PersonalPropertyTabClickListener(target));
    target.tvInformationPersonalLevel = finder.findRequiredViewAsType(source, R.id.tv_information_personal_level, "field 'tvInformationPersonalLevel'", TextView.class);
    target.rlInformationPersonalProperty = finder.findRequiredViewAsType(source, R.id.rl_information_personal_property, "field 'rlInformationPersonalProperty'", RelativeLayout.class);
    target.tvInformationPersonalPropertyScanOld = finder.findRequiredViewAsType(source, R.id.tv_information_personal_property_scan_old, "field 'tvInformationPersonalPropertyScanOld'", AppCompatTextView.class);
    target.tvInformationPersonalPropertyScanNew = finder.findRequiredViewAsType(source, R.id.tv_information_personal_property_scan_new, "field 'tvInformationPersonalPropertyScanNew'", AppCompatTextView.class);
    target.tvInformationPersonalPropertyDamagepercentOld = finder.findRequiredViewAsType(source, R.id.tv_information_personal_property_damagepercent_old, "field 'tvInformationPersonalPropertyDamagepercentOld'", AppCompatTextView.class);
    target.tvInformationPersonalPropertyMaxdamagemultipleOld = finder.findRequiredViewAsType(source, R.id.tv_information_personal_property_maxdamagemultiple_old, "field 'tvInformationPersonalPropertyMaxdamagemultipleOld'", AppCompatTextView.class);
    target.tvInformationPersonalPropertyMaxdamagemultipleNew = finder.findRequiredViewAsType(source, R.id.tv_information_personal_property_maxdamagemultiple_new, "field 'tvInformationPersonalPropertyMaxdamagemultipleNew'", AppCompatTextView.class);
    target.tvInformationPersonalPropertyMaxxdamagepercentOld = finder.findRequiredViewAsType(source, R.id.tv_information_personal_property_maxxdamagepercent_old, "field 'tvInformationPersonalPropertyMaxxdamagepercentOld'", AppCompatTextView.class);
    target.tvInformationPersonalPropertyMaxxdamagepercentNew = finder.findRequiredViewAsType(source, R.id.tv_information_personal_property_maxxdamagepercent_new, "field 'tvInformationPersonalPropertyMaxxdamagepercentNew'", AppCompatTextView.class);
    target.tvInformationPersonalPropertyDamagepercentNew = finder.findRequiredViewAsType(source, R.id.tv_information_personal_property_damagepercent_new, "field 'tvInformationPersonalPropertyDamagepercentNew'", AppCompatTextView.class);
    target.tvInformationPersonalPropertyDamagemultipleOld = finder.findRequiredViewAsType(source, R.id.tv_information_personal_property_damagemultiple_old, "field 'tvInformationPersonalPropertyDamagemultipleOld'", AppCompatTextView.class);
    target.tvInformationPersonalPropertyDamagemultipleNew = finder.findRequiredViewAsType(source, R.id.tv_information_personal_property_damagemultiple_new, "field 'tvInformationPersonalPropertyDamagemultipleNew'", AppCompatTextView.class);
    target.mTvInformationPersonalPropertyBuildinglevelOld = finder.findRequiredViewAsType(source, R.id.tv_information_personal_property_buildinglevel_old, "field 'mTvInformationPersonalPropertyBuildinglevelOld'", AppCompatTextView.class);
    target.mTvInformationPersonalPropertyBuildinglevelNew = finder.findRequiredViewAsType(source, R.id.tv_information_personal_property_buildinglevel_new, "field 'mTvInformationPersonalPropertyBuildinglevelNew'", AppCompatTextView.class);
    // Bound as a plain View with no cast, so any view type under these ids is accepted.
    target.mVLeft = finder.findRequiredView(source, R.id.v_left, "field 'mVLeft'");
    target.mVRight = finder.findRequiredView(source, R.id.v_right, "field 'mVRight'");
    // The twelve mTvNM fields map one-to-one to the ids tv_N_M, for N from 1 to 6 and M from 1 to
    // 2.
    target.mTv11 = finder.findRequiredViewAsType(source, R.id.tv_1_1, "field 'mTv11'", AppCompatTextView.class);
    target.mTv12 = finder.findRequiredViewAsType(source, R.id.tv_1_2, "field 'mTv12'", AppCompatTextView.class);
    target.mTv21 = finder.findRequiredViewAsType(source, R.id.tv_2_1, "field 'mTv21'", AppCompatTextView.class);
    target.mTv22 = finder.findRequiredViewAsType(source, R.id.tv_2_2, "field 'mTv22'", AppCompatTextView.class);
    target.mTv31 = finder.findRequiredViewAsType(source, R.id.tv_3_1, "field 'mTv31'", AppCompatTextView.class);
    target.mTv32 = finder.findRequiredViewAsType(source, R.id.tv_3_2, "field 'mTv32'", AppCompatTextView.class);
    target.mTv41 = finder.findRequiredViewAsType(source, R.id.tv_4_1, "field 'mTv41'", AppCompatTextView.class);
    target.mTv42 = finder.findRequiredViewAsType(source, R.id.tv_4_2, "field 'mTv42'", AppCompatTextView.class);
    target.mTv51 = finder.findRequiredViewAsType(source, R.id.tv_5_1, "field 'mTv51'", AppCompatTextView.class);
    target.mTv52 = finder.findRequiredViewAsType(source, R.id.tv_5_2, "field 'mTv52'", AppCompatTextView.class);
    target.mTv61 = finder.findRequiredViewAsType(source, R.id.tv_6_1, "field 'mTv61'", AppCompatTextView.class);
    target.mTv62 = finder.findRequiredViewAsType(source, R.id.tv_6_2, "field 'mTv62'", AppCompatTextView.class);
    target.mLevelRelativeLayout = finder.findRequiredViewAsType(source, R.id.levelRelativeLayout, "field 'mLevelRelativeLayout'", RelativeLayout.class);
    target.mPbGameExperience = finder.findRequiredViewAsType(source, R.id.pb_game_experience, "field 'mPbGameExperience'", ProgressBar.class);
    target.mRvInformationPersonalGoods = finder.findRequiredViewAsType(source, R.id.rv_information_personal_goods, "field 'mRvInformationPersonalGoods'", RecyclerView.class);
  }

  @Override
  public final void unbind() {
    // Copied to a local so the guard and all the clears work on one reference.
    T target = this.target;
    // A second call finds target null and throws, so unbind must run at most once per binder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears every field assigned in the constructor so the target holds no view references; a
    // field added to the constructor needs a matching line here.
    target.iv_information_personal_head = null;
    target.tvInformationPersonalName = null;
    target.tvInformationPersonalTitle = null;
    target.tvInformationPersonalExperience = null;
    target.tvInformationPersonalMygoods = null;
    target.tvInformationPersonalProperty = null;
    target.tvInformationPersonalLevel = null;
    target.rlInformationPersonalProperty = null;
    target.tvInformationPersonalPropertyScanOld = null;
    target.tvInformationPersonalPropertyScanNew = null;
    target.tvInformationPersonalPropertyDamagepercentOld = null;
    target.tvInformationPersonalPropertyMaxdamagemultipleOld = null;
    target.tvInformationPersonalPropertyMaxdamagemultipleNew = null;
    target.tvInformationPersonalPropertyMaxxdamagepercentOld = null;
    target.tvInformationPersonalPropertyMaxxdamagepercentNew = null;
    target.tvInformationPersonalPropertyDamagepercentNew = null;
    target.tvInformationPersonalPropertyDamagemultipleOld = null;
    target.tvInformationPersonalPropertyDamagemultipleNew = null;
    target.mTvInformationPersonalPropertyBuildinglevelOld = null;
    target.mTvInformationPersonalPropertyBuildinglevelNew = null;
    target.mVLeft = null;
    target.mVRight = null;
    target.mTv11 = null;
    target.mTv12 = null;
    target.mTv21 = null;
    target.mTv22 = null;
    target.mTv31 = null;
    target.mTv32 = null;
    target.mTv41 = null;
    target.mTv42 = null;
    target.mTv51 = null;
    target.mTv52 = null;
    target.mTv61 = null;
    target.mTv62 = null;
    target.mLevelRelativeLayout = null;
    target.mPbGameExperience = null;
    target.mRvInformationPersonalGoods = null;

    // Detaches the listeners built over target so these views no longer reach the fragment, then
    // drops the binder's own reference to each view.
    headClickView.setOnClickListener(null);
    headClickView = null;
    mygoodsClickView.setOnClickListener(null);
    mygoodsClickView = null;
    propertyClickView.setOnClickListener(null);
    propertyClickView = null;

    // Set last, so if an earlier line threw, target stays non-null and unbind can be attempted
    // again.
    this.target = null;
  }
}

/*
 * Wires MeFragment's views to its fields by resource id and sends clicks on three of them to
 * MeFragment.onClick; unbind undoes that. The constructor looks every view up in source through
 * the Finder. A missing id or a view of the wrong type fails there, with a message naming the
 * field. The three clickable views are also stored here, so unbind can detach their listeners
 * after it has cleared the target's fields. A binder serves one bind and one unbind, and a second
 * unbind throws.
 */
package com.dormelin.module.SOLOWHEEL;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dormelin.ble.R;

public final class MeFragmentBinder<T extends MeFragment> implements Unbinder {
  private T target;

  /**
   * Kept only so unbind can remove this view's listener; the target's own field for the view is
   * cleared separately.
   */
  private View otherButtonView;

  private View genderView;

  private View signOutView;

  /**
   * Must run on the UI thread. The target's fields are assigned directly from this class, so they
   * cannot be private in MeFragment.
   */
  @UiThread
  public MeFragmentBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The text argument only feeds the error message that is raised when the id is not found in
    // source.
    view = finder.findRequiredView(source, R.id.otherButton, "field 'mOtherButton' and method 'onClick'");
    // castView checks that the view found is a TextView before the field takes it, so a layout
    // with another widget type under this id fails here.
    target.mOtherButton = finder.castView(view, R.id.otherButton, "field 'mOtherButton'", TextView.class);
    otherButtonView = view;
    // Each clickable view gets its own listener instance, and that instance holds the target until
    // unbind removes the listener.
    view.setOnClickListener(new MeOtherButtonClickListener(target));
    target.mCloseBtn = finder.findRequiredViewAsType(source, R.id.closeBtn, "field 'mCloseBtn'", ImageButton.class);
    target.mTitleTx = finder.findRequiredViewAsType(source, R.id.titleTx, "field 'mTitleTx'", TextView.class);
    target.mLinearLayout1 = finder.findRequiredViewAsType(source, R.id.linearLayout1, "field 'mLinearLayout1'", RelativeLayout.class);
    target.mTvMeNameTitle = finder.findRequiredViewAsType(source, R.id.tv_me_name_title, "field 'mTvMeNameTitle'", AppCompatTextView.class);
    target.mEtMeName = finder.findRequiredViewAsType(source, R.id.et_me_name, "field 'mEtMeName'", AppCompatEditText.class);
    // mV1 to mV7 are typed as plain View, so any widget type under those ids is accepted.
    target.mV1 = finder.findRequiredView(source, R.id.v_1, "field 'mV1'");
    target.mTvMeGenderTitle = finder.findRequiredViewAsType(source, R.id.tv_me_gender_title, "field 'mTvMeGenderTitle'", AppCompatTextView.class);
    view = finder.findRequiredView(source, R.id.tv_me_gender, "field 'mTvMeGender' and method 'onClick'");
    target.mTvMeGender = finder.castView(view, R.id.tv_me_gender, "field 'mTvMeGender'", AppCompatTextView.class);
    genderView = view;
    view.setOnClickListener(new MeGenderClickListener(target));
    target.mV2 = finder.findRequiredView(source, R.id.v_2, "field 'mV2'");
    target.mTvMePhoneNumberTitle = finder.findRequiredViewAsType(source, R.id.tv_me_phone_number_title, "field 'mTvMePhoneNumberTitle'", AppCompatTextView.class);
    target.mV3 = finder.findRequiredView(source, R.id.v_3, "field 'mV3'");
    target.mTvMeEmaillTitle = finder.findRequiredViewAsType(source, R.id.tv_me_emaill_title, "field 'mTvMeEmaillTitle'", AppCompatTextView.class);
    target.mEtMeEmaill = finder.findRequiredViewAsType(source, R.id.et_me_emaill, "field 'mEtMeEmaill'", AppCompatEditText.class);
    target.mV4 = finder.findRequiredView(source, R.id.v_4, "field 'mV4'");
    target.mTvMeAddressTitle = finder.findRequiredViewAsType(source, R.id.tv_me_address_title, "field 'mTvMeAddressTitle'", AppCompatTextView.class);
    target.mV5 = finder.findRequiredView(source, R.id.v_5, "field 'mV5'");
    target.mV6 = finder.findRequiredView(source, R.id.v_6, "field 'mV6'");
    view = finder.findRequiredView(source, R.id.tv_me_sign_out, "field 'mTvMeSignOut' and method 'onClick'");
    target.mTvMeSignOut = finder.castView(view, R.id.tv_me_sign_out, "field 'mTvMeSignOut'", AppCompatTextView.class);
    signOutView = view;
    view.setOnClickListener(new MeSignOutClickListener(target));
    target.mV7 = finder.findRequiredView(source, R.id.v_7, "field 'mV7'");
    target.mEtMePhoneNumber = finder.findRequiredViewAsType(source, R.id.et_me_phone_number, "field 'mEtMePhoneNumber'", AppCompatEditText.class);
    target.mEtMeAddress = finder.findRequiredViewAsType(source, R.id.et_me_address, "field 'mEtMeAddress'", AppCompatEditText.class);
    target.mProgressLayout = finder.findRequiredViewAsType(source, R.id.progressLayout, "field 'mProgressLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of unbind, so a second call reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this the fragment holds no references to these views, so it must not use any of these
    // fields until it is bound again.
    target.mOtherButton = null;
    target.mCloseBtn = null;
    target.mTitleTx = null;
    target.mLinearLayout1 = null;
    target.mTvMeNameTitle = null;
    target.mEtMeName = null;
    target.mV1 = null;
    target.mTvMeGenderTitle = null;
    target.mTvMeGender = null;
    target.mV2 = null;
    target.mTvMePhoneNumberTitle = null;
    target.mV3 = null;
    target.mTvMeEmaillTitle = null;
    target.mEtMeEmaill = null;
    target.mV4 = null;
    target.mTvMeAddressTitle = null;
    target.mV5 = null;
    target.mV6 = null;
    target.mTvMeSignOut = null;
    target.mV7 = null;
    target.mEtMePhoneNumber = null;
    target.mEtMeAddress = null;
    target.mProgressLayout = null;

    // Removing the listeners cuts the link from each view back to the fragment, so a view that
    // outlives the binding no longer calls MeFragment.onClick.
    otherButtonView.setOnClickListener(null);
    otherButtonView = null;
    genderView.setOnClickListener(null);
    genderView = null;
    signOutView.setOnClickListener(null);
    signOutView = null;

    this.target = null;
  }
}

/*
 * Binds MoreFragment's title, its three rows and its version text by id. Clicks on the company
 * profile, server, version and account profile rows go to MoreFragment.onClick through debounced
 * listeners. The constructor fails, with the field named in the message, if an id is missing or a
 * view has the wrong type. unbind clears the five fields and the listeners on the three stored
 * rows, then drops target; a second call throws.
 */
package com.dormelin.module.SOLOWHEEL;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dormelin.ble.R;

public final class MoreFragmentBinder<T extends MoreFragment> implements Unbinder {
  private T target;

  private View companyProfileView;

  private View serverView;

  private View versionView;

  @UiThread
  public MoreFragmentBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mTitleTx = finder.findRequiredViewAsType(source, R.id.titleTx, "field 'mTitleTx'", TextView.class);
    view = finder.findRequiredView(source, R.id.ll_company_profile, "field 'mLlCompanyProfile' and method 'onClick'");
    target.mLlCompanyProfile = finder.castView(view, R.id.ll_company_profile, "field 'mLlCompanyProfile'", LinearLayout.class);
    companyProfileView = view;
    view.setOnClickListener(new CompanyProfileClickListener(target));
    view = finder.findRequiredView(source, R.id.ll_server, "field 'mLlServer' and method 'onClick'");
    target.mLlServer = finder.castView(view, R.id.ll_server, "field 'mLlServer'", LinearLayout.class);
    serverView = view;
    view.setOnClickListener(new ServerClickListener(target));
    view = finder.findRequiredView(source, R.id.ll_version, "field 'mLlVersion' and method 'onClick'");
    target.mLlVersion = finder.castView(view, R.id.ll_version, "field 'mLlVersion'", LinearLayout.class);
    versionView = view;
    // The version row and the account profile row use the same listener class, each with its own
    // instance.
    view.setOnClickListener(new MoreFragmentClickListener(target));
    target.mTvMoreAppVersion = finder.findRequiredViewAsType(source, R.id.tv_more_app_version, "field 'mTvMoreAppVersion'", TextView.class);
    // The account profile row gets a click listener but no field and no stored view, so unbind
    // does not touch its listener.
    finder.findRequiredView(source, R.id.ll_account_profile, "method 'onClick'").setOnClickListener(new MoreFragmentClickListener(target));
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleTx = null;
    target.mLlCompanyProfile = null;
    target.mLlServer = null;
    target.mLlVersion = null;
    target.mTvMoreAppVersion = null;

    companyProfileView.setOnClickListener(null);
    companyProfileView = null;
    serverView.setOnClickListener(null);
    serverView = null;
    versionView.setOnClickListener(null);
    versionView = null;

    this.target = null;
  }
}

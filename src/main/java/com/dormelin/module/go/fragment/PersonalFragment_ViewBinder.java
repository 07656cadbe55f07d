/*
 * ViewBinder for PersonalFragment. bind() returns a PersonalFragmentBinder built from target,
 * finder and source, which serves as the Unbinder.
 */
package com.dormelin.module.go.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PersonalFragment_ViewBinder implements ViewBinder<PersonalFragment> {
  @Override
  public Unbinder bind(Finder finder, PersonalFragment target, Object source) {
    return new PersonalFragmentBinder<>(target, finder, source);
  }
}

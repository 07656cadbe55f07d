/*
 * Assigns RetrofitTestActivity's four bound views by id from the source and clears them again on
 * unbind. findRequiredViewAsType fails when a view is missing or has the wrong type, naming the
 * field in its message.
 */
package com.dormelin.HttpConnect;

import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dormelin.ble.R;

// Generated code from Butter Knife. Do not modify!
public class RetrofitTestActivity_ViewBinding<T extends RetrofitTestActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind, so it also serves as the flag that shows whether the
   * bindings were cleared.
   */
  protected T target;

  public RetrofitTestActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mTestLLayut = finder.findRequiredViewAsType(source, R.id.llayut_test, "field 'mTestLLayut'", LinearLayout.class);
    target.buttonTest = finder.findRequiredViewAsType(source, R.id.button_test, "field 'buttonTest'", Button.class);
    target.buttonTest2 = finder.findRequiredViewAsType(source, R.id.button_test2, "field 'buttonTest2'", Button.class);
    target.buttonTest3 = finder.findRequiredViewAsType(source, R.id.button_test3, "field 'buttonTest3'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind can succeed only once, because the target is nulled at the end and a second call
    // reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mTestLLayut = null;
    target.buttonTest = null;
    target.buttonTest2 = null;
    target.buttonTest3 = null;

    this.target = null;
  }
}

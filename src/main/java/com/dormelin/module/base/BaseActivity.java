package com.dormelin.module.base;

/**
 * The base of the robot screens and the SCV about screen: BaseTitleBarActivity with the views built
 * (initView) before the data is read (initData), which their initData relies on.
 */
public abstract class BaseActivity extends BaseTitleBarActivity {

	@Override
	protected final boolean viewsFirst() {
		return true;
	}
}

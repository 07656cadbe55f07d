package com.dormelin.module.base;

/**
 * The base of the robot screens and the SCV about screen: BaseActivity2 with the views built
 * (initView) before the data is read (initData), which their initData relies on.
 */
public abstract class BaseActivity extends BaseActivity2 {

	@Override
	protected final boolean viewsFirst() {
		return true;
	}
}

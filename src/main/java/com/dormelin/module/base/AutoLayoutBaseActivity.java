package com.dormelin.module.base;

import android.support.design.widget.bs;

import com.zhy.autolayout.AutoLayoutActivity;

public class AutoLayoutBaseActivity extends AutoLayoutActivity {
	@Override
	protected void onStart() {
		// bs.a receives this activity on every start, after AutoLayoutActivity.onStart.
		super.onStart();
		bs.a(this);
	}
}

package com.dormelin.module.base;

import com.dormelin.util.StatusBarHelper;
import com.zhy.autolayout.AutoLayoutActivity;

public class AutoLayoutBaseActivity extends AutoLayoutActivity {
	@Override
	protected void onStart() {
		// StatusBarHelper.setTranslucent receives this activity on every start, after AutoLayoutActivity.onStart.
		super.onStart();
		StatusBarHelper.setTranslucent(this);
	}
}

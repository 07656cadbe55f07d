package com.dormelin.MyCars;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.dormelin.ble.R;
import com.dormelin.util.AppConfig;

/**
 * 超速提示: opened when the maximum speed is dragged past the limit. Accepting raises
 * AppConfig.speedPermissionLevel to 2, so the settings then let the bar go past the limit, and
 * returns RESULT_OK; declining leaves the limit in force.
 */
public class MaxSpeedNoticeActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_max_speed_notice);
		findViewById(R.id.tv_maxSpeedNotice_accept).setOnClickListener(this);
		findViewById(R.id.tv_maxSpeedNotice_cancel).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tv_maxSpeedNotice_accept) {
			AppConfig.speedPermissionLevel = 2;
			setResult(RESULT_OK);
		}
		finish();
	}
}

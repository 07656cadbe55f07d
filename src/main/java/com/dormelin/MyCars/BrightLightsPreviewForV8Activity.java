package com.dormelin.MyCars;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dormelin.Widget.BrightLightsPreViewForV8;
import com.dormelin.bluetooth.BleManager;
import com.dormelin.ble.R;
import com.dormelin.util.AppConfig;
import com.dormelin.util.ConfirmDialog;

/**
 * V8 炫光预览: plays a light from the list (extras carLightId, lightName, isHas) and applies it to
 * the car, after a confirmation, when the car holds it.
 */
public class BrightLightsPreviewForV8Activity extends Activity implements View.OnClickListener {
	String lightId;
	BleManager communicator;
	int device;
	View progressLayout;
	View applyButton;
	ConfirmDialog confirmDialog;
	private boolean isHas;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bright_lights_preview);
		lightId = getIntent().getStringExtra("carLightId");
		isHas = getIntent().getBooleanExtra("isHas", false);
		((TextView) findViewById(R.id.tv_brightLightsPreview_title)).setText(getIntent().getStringExtra("lightName"));
		findViewById(R.id.ibt_brightLightsPreview_back).setOnClickListener(this);
		progressLayout = findViewById(R.id.ly_brightLightsPreview_progress);
		applyButton = findViewById(R.id.tv_brightLightsPreview_apply);
		applyButton.setOnClickListener(this);
		if (AppConfig.bluetoothSupported) {
			communicator = BleManager.getInstance();
			device = communicator.addRequest();
		}
		BrightLightsPreviewForV6Activity.requestLight(this, BrightLightsForV8Activity.CAR_TYPE, lightId,
				(BrightLightsPreViewForV8) findViewById(R.id.pv_brightLightsPreview), progressLayout);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.ibt_brightLightsPreview_back) {
			finish();
		} else if (v.getId() == R.id.tv_brightLightsPreview_apply) {
			if (communicator == null || !communicator.isConnected()) {
				Toast.makeText(this, R.string.bluetooth_connect_break, Toast.LENGTH_SHORT).show();
			} else if (!isHas) {
				// The car can only switch to a light it already holds.
				Toast.makeText(this, R.string.bright_light_not_on_car, Toast.LENGTH_SHORT).show();
			} else {
				if (confirmDialog == null)
					confirmDialog = new ConfirmDialog(this, getString(R.string.bright_light_apply_confirm));
				confirmDialog.show();
				confirmDialog.confirmButton.setOnClickListener(new ConfirmClickListener(this));
				confirmDialog.cancelButton.setOnClickListener(new DismissClickListener(this));
			}
		}
	}

	/** Records the light config for the current car first (SaveLightConfigTask), then applies. */
	final void onApplyConfirmed() {
		progressLayout.setVisibility(View.VISIBLE);
		progressLayout.post(new SaveLightConfigTask(this));
	}

	/** Sends the light id to the car once the config is written (ApplyBrightLightTask). */
	final void onLightConfigSaved() {
		progressLayout.post(new Runnable() {
			public void run() {
				new ApplyBrightLightTask(BrightLightsPreviewForV8Activity.this).execute();
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (communicator != null)
			communicator.removeRequest(device);
	}
}

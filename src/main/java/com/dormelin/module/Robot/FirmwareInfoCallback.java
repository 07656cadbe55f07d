package com.dormelin.module.Robot;

import android.widget.Toast;

import okhttp3.Request;
import com.dormelin.ble.R;
import com.dormelin.util.AppConfig;
import com.dormelin.util.network.JsonResponseCallback;

import org.json.JSONObject;

/**
 * The server's newest robot firmware (updateFirmware, type 255): its version, download address
 * and notes. The upgrade row works once it has arrived; the same version as the robot's counts as
 * latest.
 */
final class FirmwareInfoCallback extends JsonResponseCallback {
	private final RobotFirmwareUpgradeActivity activity;

	FirmwareInfoCallback(RobotFirmwareUpgradeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(Request request, Exception e) {
		activity.dismissLoadingProgress();
		Toast.makeText(activity, R.string.src_requestfail, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(JSONObject response) {
		activity.dismissLoadingProgress();
		JSONObject data = response.optJSONObject("data");
		if (!AppConfig.SUCCESS_CODE.equals(response.optString("code")) || data == null) {
			Toast.makeText(activity, response.optString("message"), Toast.LENGTH_SHORT).show();
			return;
		}
		String versionCode = data.optString("versionCode");
		activity.downloadUrl = data.optString("url");
		activity.versionText.setText(versionCode);
		activity.descriptionWebView.loadData(data.optString("description"), "text/html; charset=UTF-8", null);
		activity.isLatestVersion = activity.currentVersionText.getText().toString().endsWith(versionCode);
		activity.upgradeEnabled = true;
	}
}

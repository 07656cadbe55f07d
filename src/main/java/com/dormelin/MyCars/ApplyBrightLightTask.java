/*
 * Sends a light-strip apply command to the device on a background thread and reports the outcome
 * on the UI thread. onPreExecute shows the progress layout and locks the apply button,
 * doInBackground builds the packet from activity.lightId and retries it, and onPostExecute unlocks
 * the button and shows a success or failure toast.
 */
package com.dormelin.MyCars;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.dormelin.MyInformation.frame.SocketPacket;
import com.dormelin.ble.R;
import com.dormelin.util.AppConfig;
import com.dormelin.util.AppConstants;

final class ApplyBrightLightTask extends
		AsyncTask<Void, Integer, SocketPacket> {

	private BrightLightsPreviewForV8Activity activity;

	/**
	 * Reply status, written in doInBackground and read again in onPostExecute; only 1 counts as
	 * applied.
	 */
	private int status;

	ApplyBrightLightTask(BrightLightsPreviewForV8Activity activity) {
		this.activity = activity;
	}

	@Override
	protected SocketPacket doInBackground(Void... params) {
		SocketPacket socketPacket = null;

		/** 灯带编号 */
		byte[] data = AppConfig.intToBytes(Integer.parseInt(activity.lightId));

		SocketPacket packet = new SocketPacket();

		packet.type = 8;
		packet.length = AppConfig.BRIGHT_LIGHT_CODE;
		packet.flag = 5;

		// The four bytes from intToBytes fill reserved[0..3], and reserved[4..7] are zeroed.
		packet.reserved[0] = data[0];
		packet.reserved[1] = data[1];
		packet.reserved[2] = data[2];
		packet.reserved[3] = data[3];
		packet.reserved[4] = 0;
		packet.reserved[5] = 0;
		packet.reserved[6] = 0;
		packet.reserved[7] = 0;
		packet.compression = AppConstants.UNCOMPRESSED;

		status = 0;// 设置状态
		int times = 0;
		// Up to 5 attempts, each waiting 2000 ms. Example: no reply, then status 0, then status 1
		// ends the loop on attempt 3; five failures return the last reply, which may be null.
		while ((socketPacket == null || status != 1) && times < 5) {// 5次
			times++;
			socketPacket = activity.communicator.sendAndWait(activity.device, packet, 2000); // 2S
			if (socketPacket != null) {
				status = AppConfig.readInt(0, socketPacket.reserved);
			}
		}

		return socketPacket;
	}

	@Override
	protected void onPostExecute(SocketPacket result) {
		super.onPostExecute(result);

		activity.progressLayout.setVisibility(View.GONE);
		activity.applyButton.setClickable(true);

		// A null result or any status other than 1 shows the failure toast.
		if (result != null) {
			status = AppConfig.readInt(0, result.reserved);
			if (status == 1) {
				// 车灯应用成功时，把车灯编号保存在selectedCarLightId中
				BrightLightListActivity.selectedCarLightId = Integer
						.parseInt(activity.lightId);

				Toast.makeText(activity,
						R.string.bright_light_apply_success, Toast.LENGTH_SHORT)
						.show();
			} else {
				Toast.makeText(activity, R.string.bright_light_apply_fail,
						Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(activity, R.string.bright_light_apply_fail,
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onPreExecute() {// 在最开始时执行，初始化
		super.onPreExecute();
		activity.progressLayout.setVisibility(View.VISIBLE);
		activity.applyButton.setClickable(false);
	}
}

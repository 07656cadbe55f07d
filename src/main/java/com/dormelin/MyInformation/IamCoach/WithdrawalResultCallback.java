/*
 * Handles the server's answer to a withdrawal request on WithDrawalsActivity. A network error or a
 * malformed reply shows the request-failure toast. A reply whose code equals
 * AppConfig.SUCCESS_CODE closes the screen with a result carrying the amount, and any other code
 * shows the server's message. The loading view is hidden on every path.
 */
package com.dormelin.MyInformation.IamCoach;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import okhttp3.Request;
import com.dormelin.ble.R;
import com.dormelin.util.AppConfig;
import com.dormelin.util.network.JsonResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提现结果回调
 *
 */
final class WithdrawalResultCallback extends JsonResponseCallback {
	
	private WithDrawalsActivity activity;
	/**
	 * The requested amount, kept from construction so it can be handed back on success.
	 */
	private double amount;
	
	WithdrawalResultCallback(WithDrawalsActivity WithDrawalsActivity, double withdrawal) {
		super();
		this.activity = WithDrawalsActivity;
		this.amount = withdrawal;
	}

	@Override
	public void onError(final Request e, final Exception ex) {
		activity.loadingView.setVisibility(View.GONE);
		Toast.makeText(activity, activity.getString(R.string.src_requestfail), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(final JSONObject json) {
		try {
			activity.loadingView.setVisibility(View.GONE);
			// getString throws if code or message is missing. The catch then hides the
			// loading view and shows the request failure toast.
			String code = json.getString("code");
			String message = json.getString("message");
			json.toString();
			if (code.equals(AppConfig.SUCCESS_CODE)) {	// 成功
				Toast.makeText(activity, activity.getString(R.string.withwrawals_success), Toast.LENGTH_SHORT).show();
				Intent intent = new Intent();
				intent.putExtra("withdrawals", amount);
				// Result code 1 with the amount under the withdrawals key goes back to the
				// activity that started this screen.
				activity.setResult(1, intent);
				activity.finish();
			} else {
				activity.loadingView.setVisibility(View.GONE);
				Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.toString();
			activity.loadingView.setVisibility(View.GONE);
			Toast.makeText(activity, activity.getString(R.string.src_requestfail), Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
	}
}

/*
 * Receives the first-page response of the income and expenditure bill list. Either way it hides
 * the activity's loading view, then passes the JSON to handleFirstPage on success or shows a
 * list-failure toast on error.
 */
package com.dormelin.MyInformation.IamCoach;

import android.view.View;
import android.widget.Toast;

import okhttp3.Request;
import com.dormelin.ble.R;
import com.dormelin.util.network.JsonResponseCallback;

import org.json.JSONObject;

/**
 * 收支明细页，获取第一页数据网络请求回调函数
 *
 */
final class IncomeBillFirstPageCallback extends JsonResponseCallback {
	
	private IncomeAndExpenditureBillActivity activity;
	
	IncomeBillFirstPageCallback(IncomeAndExpenditureBillActivity incomeAndExpenditureBillActivity) {
		super();
		this.activity = incomeAndExpenditureBillActivity;
	}

	@Override
	public void onError(final Request e, final Exception ex) {
		activity.loadingView.setVisibility(View.GONE);
		Toast.makeText(activity,
				activity.getString(R.string.src_getlistfail), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(final JSONObject json) {
		activity.loadingView.setVisibility(View.GONE);
		// The loading view is already hidden here, so it stays hidden even if handleFirstPage
		// fails.
		activity.handleFirstPage(json);
	}
}

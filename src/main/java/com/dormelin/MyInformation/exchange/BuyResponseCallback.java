/*
 * Handles the JSON reply to a purchase. A transport error shows a fixed failure toast, while any
 * parsed reply toasts the server's message. On the success code the row at the stored position may
 * also be marked purchased. A reply missing code or message throws JSONException, which is only
 * printed, so the user sees no toast.
 */
package com.dormelin.MyInformation.exchange;

import android.widget.Toast;

import okhttp3.Request;
import com.dormelin.ble.R;
import com.dormelin.util.AppConfig;
import com.dormelin.util.network.JsonResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class BuyResponseCallback extends JsonResponseCallback
{
	private ExchangeAdapter adapter;
	/**
	 * Index into adapter.goods of the row that was bought.
	 */
	private int position;

	BuyResponseCallback(ExchangeAdapter adapter, int position) {
		super();
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public final void onError(Request request, Exception e) {
		Toast.makeText(adapter.activity, adapter.activity.getString(R.string.src_buyfail), Toast.LENGTH_SHORT).show();
	}

	@Override
	public final void onSuccess(JSONObject response) {
		try {
			String resCode = response.getString("code");
			String message = response.getString("message");
			if (resCode.equals(AppConfig.SUCCESS_CODE)) {
				Toast.makeText(adapter.activity, message, Toast.LENGTH_SHORT).show();
				// Outside mode 1, a successful buy marks the goods entry at this position as
				// purchased and redraws the list.
				if (1 != adapter.mode) {
					adapter.goods.get(position).setIsPurchased(1);
					adapter.notifyDataSetChanged();
				}
			}
			else
			{
				Toast.makeText(adapter.activity, message, Toast.LENGTH_SHORT).show();
			}
		}
		catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
}

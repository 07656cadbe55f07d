/*
 * Handles the car list response from the server: a success code passes the data array to
 * loadHandler as message 1, a success without data empties the list, the database and the current
 * car, and error codes lead to logout or a toast.
 */
package com.dormelin.MyCars;

import android.view.View;
import android.widget.Toast;

import okhttp3.Request;
import com.dormelin.DBManager.CarDatabase;
import com.dormelin.util.LogoutHelper;
import com.dormelin.util.network.JsonResponseCallback;

import org.json.JSONArray;
import org.json.JSONObject;

final class CarListCallback extends JsonResponseCallback {

	private CarManagerActivity activity;
	
	CarListCallback(CarManagerActivity carManagerActivity) {
		activity = carManagerActivity;
	}
	
	@Override
	public void onSuccess(JSONObject jsonObject) {
		try {
			String code = jsonObject.getString("code");
			String message = jsonObject.getString("message");
			if(code.contains("N")){
				if(jsonObject.has("data")){
					JSONArray infoArray = jsonObject.getJSONArray("data");
					activity.loadHandler.obtainMessage(1, infoArray).sendToTarget();
					
					activity.listProgressLayout.setVisibility(View.GONE);
				}else {
					activity.carList.clear();
					activity.app.setCurrentCar(null);
					activity.adapter.notifyDataSetChanged();
					CarDatabase.getInstance(activity).deleteAll();/** 先全部删除 */
					activity.mainHandler.sendEmptyMessage(0);
					activity.listProgressLayout.setVisibility(View.GONE);
				}
			}else if(code.equals("E03000")){
				LogoutHelper.showLogoutDialog(activity);
			}else if(code.contains("E")){
				Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
			}
			
			// Reached on every branch unless getString or getJSONArray throws, for example when
			// code or message is missing.
			activity.listProgressLayout.setVisibility(View.GONE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	};

	@Override
	public void onError(Request error, Exception exception) {
		activity.mainHandler.sendEmptyMessage(0);
		activity.listProgressLayout.setVisibility(View.GONE);
	};
	
}

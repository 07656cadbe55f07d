/*
 * Handles the server's reply to a car save for a CarSettingFragment. A network error saves the
 * owner's car data to the local car database instead. A reply's code decides between doing
 * nothing, showing the logout dialog, or toasting the message.
 */
package com.dormelin.module.Cars;

import android.widget.Toast;

import com.dormelin.DBManager.CarDatabase;
import com.dormelin.util.LoadingDialogUtil;
import com.dormelin.util.LogoutHelper;
import com.dormelin.util.network.JsonResponseCallback;

import org.json.JSONObject;

final class CarSaveCallback extends JsonResponseCallback
{
	/** Fragment **/
	private CarSettingFragment owner;

	CarSaveCallback(CarSettingFragment owner)
	{
		this.owner = owner;
	}

	@Override
	public final void onError(okhttp3.Request request, Exception requestError)
	{
		CarDatabase.getInstance(owner.getActivity()).saveCar(owner.carData);
		LoadingDialogUtil.hideLoading();
	}

	@Override
	public final void onSuccess(JSONObject jsonObj)
	{
		// Hidden before parsing, so a reply that lacks code or message still closes the dialog
		// when the exception is caught below.
		LoadingDialogUtil.hideLoading();

		try
		{
			String code = jsonObj.getString("code");

			String message = jsonObj.getString("message");

			if (code.contains("N"))
			{
				jsonObj.toString();
			}
			else if (code.equals("E03000"))
			{
				// E03000 is tested before the general E check, so this code gets the logout dialog
				// instead of a toast.
				LogoutHelper.showLogoutDialog(owner.getActivity());
			}
			else if (code.contains("E"))
			{
				Toast.makeText(owner.getActivity(), message, Toast.LENGTH_SHORT).show();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}

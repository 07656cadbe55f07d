package com.dormelin.MyInformation;

import android.widget.Toast;

import okhttp3.Request;
import com.dormelin.util.LogoutHelper;
import com.dormelin.util.network.JsonResponseCallback;

import org.json.JSONObject;

/**
 * Handles the check-in reply. A code containing "N" counts as success and updates userData before
 * the header is redrawn.
 */
final class CheckInCallback extends JsonResponseCallback {
    private NewInformationFragment fragment;

    CheckInCallback(NewInformationFragment fragment1) {
        super();
        this.fragment = fragment1;
    }

    @Override
    public final void onSuccess(JSONObject data) {
        try {
            String code = data.getString("code");
            String msg = data.getString("message");
            if (code.contains("N")) {
                JSONObject jsonObject = data.getJSONObject("data");
                if (jsonObject.has("isCheckIn")) {
                    // isCheckIn 0 sets sign true, and any other value sets it false. A missing key
                    // leaves the sign state unchanged.
                    if (jsonObject.getInt("isCheckIn") == 0) {
                        fragment.userData.setSign(true);
                    } else {
                        fragment.userData.setSign(false);
                    }
                }
                if (jsonObject.has("money")) {
                    int coin = jsonObject.getInt("money");
                    fragment.userData.setMoneyAdd(coin);
                    fragment.userData.setMoney(fragment.userData.getMoney() + coin);
                }
                fragment.handler.sendEmptyMessage(0);
            } else if (code.equals("E03000")) {
                LogoutHelper.showLogoutDialog(fragment.getActivity());
            } else if (code.contains("E")) {
                Toast.makeText(fragment.getActivity(), msg, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onError(Request error, Exception e) {
    }
}

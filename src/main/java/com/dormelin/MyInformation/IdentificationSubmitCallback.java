/*
 * Sorts the server's reply to a serial number bind by its code string, after hiding the shared
 * loading dialog. A network error toasts a generic connection failure.
 */
package com.dormelin.MyInformation;

import android.widget.Toast;

import com.dormelin.ble.R;
import com.dormelin.util.LoadingDialogUtil;
import com.dormelin.util.LogoutHelper;
import com.dormelin.util.network.JsonResponseCallback;

import org.json.JSONObject;

/** Reply to binding the typed or scanned serial number: success toasts and reloads the device list. */
final class IdentificationSubmitCallback extends JsonResponseCallback {
    private IdentificationActivity activity;

    IdentificationSubmitCallback(IdentificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(okhttp3.Request e, Exception ext) {
        LoadingDialogUtil.hideLoading();
        Toast.makeText(activity, R.string.network_connect_fail, Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onSuccess(JSONObject obj) {
        LoadingDialogUtil.hideLoading();
        try {
            // The order of the tests matters. A code containing N wins even if it also contains E,
            // E03000 is caught before the generic E branch, and a code with neither letter shows
            // nothing.
            String code = obj.getString("code");
            if (code.contains("N")) {
                Toast.makeText(activity, R.string.myinformation_identification_success, Toast.LENGTH_SHORT).show();
                activity.loadDeviceList();
            } else if (code.equals("E03000")) {
                LogoutHelper.showLogoutDialog(activity);
            } else if (code.contains("E")) {
                // message is read only on this branch, so a reply lacking it throws here and is
                // only printed.
                Toast.makeText(activity, obj.getString("message"), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

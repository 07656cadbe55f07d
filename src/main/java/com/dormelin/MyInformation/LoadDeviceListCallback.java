/*
 * Handles the reply to the identification screen's device-list request. It hides the progress
 * layout on every reply. On success it rebuilds historySns from the "data" array, refreshes the
 * adapter and shows the list container only when there are serial numbers. On failure it shows
 * either the logout dialog or the server's message.
 */
package com.dormelin.MyInformation;

import android.view.View;
import android.widget.Toast;

import com.dormelin.ble.R;
import com.dormelin.util.LogoutHelper;
import com.dormelin.util.network.JsonResponseCallback;

import org.json.JSONArray;
import org.json.JSONObject;

/** Reply to the device list request: fills historySns with each device's "sn"; the list shows when it has any. */
final class LoadDeviceListCallback extends JsonResponseCallback {
    private IdentificationActivity activity;

    LoadDeviceListCallback(IdentificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(okhttp3.Request e, Exception ext) {
        activity.identificationProgressLayout.setVisibility(View.GONE);
        Toast.makeText(activity, R.string.network_connect_fail, Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onSuccess(JSONObject obj) {
        activity.identificationProgressLayout.setVisibility(View.GONE);
        try {
            String code = obj.getString("code");
            // A code containing "N" counts as success; "E03000" is tested before the general "E"
            // branch, so that code opens the logout dialog instead of toasting the message.
            if (code.contains("N")) {
                activity.historySns.clear();
                // optJSONArray gives null when "data" is missing or not an array; the loop guard
                // treats that as empty, so the list is cleared and hidden.
                JSONArray data = obj.optJSONArray("data");
                for (int i = 0; data != null && i < data.length(); i++) {
                    Object item = data.get(i);
                    // An item may be an object carrying "sn" or a bare value that is stringified.
                    // An object without "sn" throws here, leaving historySns partly filled and the
                    // adapter not notified.
                    activity.historySns.add(item instanceof JSONObject ? ((JSONObject) item).getString("sn") : item.toString());
                }
                activity.identificationAdapter.notifyDataSetChanged();
                activity.identificationListContainer.setVisibility(activity.historySns.isEmpty() ? View.GONE : View.VISIBLE);
            } else if (code.equals("E03000")) {
                LogoutHelper.showLogoutDialog(activity);
            } else if (code.contains("E")) {
                Toast.makeText(activity, obj.getString("message"), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // Any parse failure is only logged; the progress layout was already hidden above.
            e.printStackTrace();
        }
    }
}

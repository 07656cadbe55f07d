/*
 * Handles the network response that fetches the records list. On failure it shows a toast and
 * hides the list progress layout. On success it hides that layout and reads "code": a code
 * containing "N" forwards the "data" array to the activity's handler as message 1, "E03000" opens
 * the logout dialog, and any other code containing "E" shows the server message and sends an empty
 * array so the list is cleared.
 */
package com.dormelin.MyCars.Paint;

import android.view.View;
import android.widget.Toast;

import okhttp3.Request;
import com.dormelin.ble.R;
import com.dormelin.util.LogoutHelper;
import com.dormelin.util.network.JsonResponseCallback;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Paint的网络请求回调
 */
final class PaintListLoadCallback extends JsonResponseCallback {

    private PaintListviewActivity activity;

    PaintListLoadCallback(PaintListviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(Request error, Exception e) {
        Toast.makeText(activity, R.string.network_connect_fail, Toast.LENGTH_SHORT).show();
        activity.listProgressLayout.setVisibility(View.GONE);
    }

    @Override
    public final void onSuccess(JSONObject json) {
        activity.listProgressLayout.setVisibility(View.GONE);

        try {
            String code = json.getString("code");
            String message = json.getString("message");

            // The checks run in order, so a code containing "N" takes this path even if it also
            // contains "E"; a code with neither letter gets no handling.
            if (code.contains("N")) {
                // 获得结果
                json.toString();
                // Without a "data" key no message is sent, so the list and the loading dialog stay
                // as they were.
                if (json.has("data")) {
                    JSONArray info = json.getJSONArray("data");

                    new StringBuilder().append(info.length());

                    info.toString();

                    // The array goes to the handler so the list is rebuilt on the handler's
                    // looper.
                    activity.handler.obtainMessage(1, info).sendToTarget();
                }
            } else if (code.equals("E03000")) {
                LogoutHelper.showLogoutDialog(activity);
            } else if (code.contains("E")) {
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                activity.handler.obtainMessage(1, new JSONArray()).sendToTarget();
            }
        } catch (Exception e) {
            // Any JSON error, such as a missing "code" or "message", is printed and otherwise
            // ignored.
            e.printStackTrace();
        }
    }
}

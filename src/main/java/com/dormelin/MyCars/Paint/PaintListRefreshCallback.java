/*
 * Handles a server response and reloads the records list when it succeeds. On failure it shows a
 * toast and hides the progress layout. A success code containing "N" clears paintItems, tells the
 * adapter and calls loadPaintList; "E03000" opens the logout dialog and other codes containing "E"
 * show the server's message.
 */
package com.dormelin.MyCars.Paint;

import android.view.View;
import android.widget.Toast;

import okhttp3.Request;
import com.dormelin.ble.R;
import com.dormelin.util.LogoutHelper;
import com.dormelin.util.network.JsonResponseCallback;

import org.json.JSONObject;

/**
 * 请求成功后重新加载Paint列表的回调
 */
final class PaintListRefreshCallback extends JsonResponseCallback {

    private PaintListviewActivity activity;

    PaintListRefreshCallback(PaintListviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(Request error, Exception e) {
        Toast.makeText(activity, R.string.network_connect_fail, Toast.LENGTH_SHORT).show();
        activity.progressLayout.setVisibility(View.GONE);
    }

    @Override
    public final void onSuccess(JSONObject json) {
        activity.progressLayout.setVisibility(View.GONE);

        try {
            String code = json.getString("code");
            // Both fields are read up front, so a missing "message" sends even a success response
            // to the catch.
            String message = json.getString("message");

            if (code.contains("N")) {
                // 获得结果
                json.toString();

                // The adapter must exist here; clearing before the reload leaves the list empty
                // until the new data arrives.
                activity.paintItems.clear();
                activity.adapter.notifyDataSetChanged();

                activity.loadPaintList();

            } else if (code.equals("E03000")) {
                LogoutHelper.showLogoutDialog(activity);
            } else if (code.contains("E")) {
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            // Parsing errors are printed only; the list is not reloaded.
            e.printStackTrace();
        }

    }

}

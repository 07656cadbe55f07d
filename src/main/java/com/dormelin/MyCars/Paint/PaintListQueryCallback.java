/*
 * Handles the response to a request that changes a record and reloads the list after it succeeds.
 * A network failure shows a toast and hides the progress layout. A code containing "N" empties
 * paintItems, refreshes the current adapter and calls loadPaintList; "E03000" opens the logout
 * dialog, and other codes containing "E" show the server message.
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
final class PaintListQueryCallback extends JsonResponseCallback {

    private PaintListviewActivity activity;

    PaintListQueryCallback(PaintListviewActivity activity) {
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
            // Read before any branch, so a response without "message" goes to the catch even when
            // it succeeds.
            String message = json.getString("message");

            if (code.contains("N")) {
                // 获得结果
                json.toString();

                // Emptying and notifying first clears the shown rows while the new list is
                // fetched; the adapter must already be set.
                activity.paintItems.clear();
                activity.adapter.notifyDataSetChanged();

                activity.loadPaintList();

            } else if (code.equals("E03000")) {
                LogoutHelper.showLogoutDialog(activity);
            } else if (code.contains("E")) {
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // Parsing errors are only printed, and the list stays as it was.
            e.printStackTrace();
        }

    }

}

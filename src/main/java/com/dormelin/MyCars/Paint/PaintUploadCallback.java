/*
 * Handles the server reply to a paint upload: both the error path and the success path delete
 * activity.imageFile and hide the progress layout before anything else is shown.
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
 * Result of saving a painted route (as ActionUploadCallback for actions): the snapshot file is
 * deleted and progress hidden either way.
 */
final class PaintUploadCallback extends JsonResponseCallback {

    private PaintActivity activity;

    PaintUploadCallback(PaintActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(Request httpError, Exception error) {
        Toast.makeText(activity, R.string.network_connect_fail, Toast.LENGTH_SHORT).show();
        activity.imageFile.delete();
        activity.progressLayout.setVisibility(View.GONE);
    }

    @Override
    public final void onSuccess(JSONObject response) {
        activity.imageFile.delete();
        activity.progressLayout.setVisibility(View.GONE);
        try {
            String code = response.getString("code");
            // Checked in order: any code containing N counts as success, even one that also
            // contains E, then E03000 opens the logout dialog, other E codes show the server's
            // message, and any other code shows nothing.
            if (code.contains("N")) {
                Toast.makeText(activity, R.string.mycar_paint_save_success, Toast.LENGTH_SHORT).show();
            } else if (code.equals("E03000")) {
                LogoutHelper.showLogoutDialog(activity);
            } else if (code.contains("E")) {
                Toast.makeText(activity, response.getString("message"), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // A missing code or message key only prints the trace, and the file is already gone by
            // then.
            e.printStackTrace();
        }
    }
}

/*
 * Handles the server's reply to one approve or reject request from the applicant screen. It reads
 * the reply's code and then either reloads the applicant list, opens the logout dialog, or shows
 * the server's own message.
 */
package com.dormelin.club;

import android.view.View;
import android.widget.Toast;

import com.dormelin.ble.R;
import com.dormelin.util.AppConfig;
import com.dormelin.util.LogoutHelper;
import com.dormelin.util.network.JsonResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The reply to an approve or reject decision. Progress is hidden on every outcome; on success the
 * applicant list is fetched again, so each row shows the state the server now holds.
 */
final class ClubApproveResponseHandler extends JsonResponseCallback {
    private ClubApplyMemberActivity activity;
    private String userId;
    private int approveStatus;

    ClubApproveResponseHandler(ClubApplyMemberActivity activity, String userId, int approveStatus) {
        this.activity = activity;
        this.userId = userId;
        this.approveStatus = approveStatus;
    }

    @Override
    public final void onError(okhttp3.Request error, Exception e) {
        activity.progressLayout.setVisibility(View.GONE);
        // A transport failure changes nothing on screen but the spinner. It shows the generic
        // failure toast and reloads nothing.
        Toast.makeText(activity, R.string.src_requestfail, Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onSuccess(JSONObject response) {
        activity.progressLayout.setVisibility(View.GONE);
        try {
            // getString throws when the reply has no code. That lands in the catch, which only
            // prints the trace and shows no toast.
            String code = response.getString("code");
            if (code.equals(AppConfig.SUCCESS_CODE)) {
                Toast.makeText(activity, R.string.request_success, Toast.LENGTH_SHORT).show();
                // The decided applicant is not removed here. The fresh list from the server
                // decides which rows stay.
                ClubApplyMemberActivity.requestApplyMembers(activity);
            } else if (code.equals("E03000")) {
                // E03000 is handled apart from other failure codes: the logout dialog opens
                // instead of a message toast.
                LogoutHelper.showLogoutDialog(activity);
            } else {
                // Any other code shows the server's message text. A reply with no message field
                // throws into the catch instead.
                Toast.makeText(activity, response.getString("message"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

/*
 * Receives the applicant-list HTTP reply for ClubApplyMemberActivity and updates that screen.
 */
package com.dormelin.club;

import android.view.View;
import android.widget.Toast;

import com.dormelin.ble.R;
import com.dormelin.util.network.JsonResponseCallback;

import org.json.JSONObject;

/**
 * The applicant list's reply: progress is hidden and the list is refilled from it.
 */
final class ClubApplyListResponseHandler extends JsonResponseCallback {
    private ClubApplyMemberActivity activity;

    ClubApplyListResponseHandler(ClubApplyMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(okhttp3.Request error, Exception e) {
        // On failure the spinner is hidden and an error toast is shown, while the current list
        // stays as it is.
        activity.progressLayout.setVisibility(View.GONE);
        Toast.makeText(activity, R.string.src_getlistfail, Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onSuccess(JSONObject response) {
        activity.progressLayout.setVisibility(View.GONE);
        // The activity does the parsing and refilling; this callback only hands it the JSON.
        activity.handleMemberListResponse(response);
    }
}

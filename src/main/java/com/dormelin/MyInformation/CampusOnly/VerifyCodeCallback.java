/*
 * Shows whether a typed code exists on the server by switching the select icon to yes or error.
 * The result is applied only if the field still holds the text that was sent. A failed request is
 * retried once unless the activity was cancelled.
 */
package com.dormelin.MyInformation.CampusOnly;

import com.dormelin.ble.R;
import okhttp3.Request;
import com.dormelin.util.AppConfig;
import com.dormelin.util.network.JsonResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class VerifyCodeCallback extends JsonResponseCallback {
    private ShoppingPageActivity activity;
    private String expectedText;
    /**
     * Static, so the single-retry state is shared by all verify requests.
     */
    private static volatile boolean retrying;

    VerifyCodeCallback(ShoppingPageActivity activity, String expectedText) {
        this.activity = activity;
        // The code that was sent, kept to retry with and to compare against the field when the
        // response arrives.
        this.expectedText = expectedText;
    }

    @Override
    public final void onError(Request request, Exception e) {
        if (!activity.cancelled && !retrying) {
            retrying = true;
            // The retry reuses the same code text, even if the field has changed since.
            activity.verifyCode(expectedText);
        } else {
            retrying = false;
        }
    }

    @Override
    public final void onSuccess(JSONObject response) {
        retrying = false;
        try {
            String resultCode = response.getString("code");
            response.getString("message");
            response.toString();

            if (resultCode.equals(AppConfig.SUCCESS_CODE)) {
                // data is read as an int, and 1 means the code exists.
                int exist = response.getInt("data");
                if (exist == 1) {
                    // Stale responses for text the user has since changed are ignored, which also
                    // leaves the reset icon alone.
                    if (activity.codeView.getText().toString().equals(expectedText)) {
                        activity.selectIcon.setImageResource(R.drawable.campus_selcect_yes);
                    }
                } else {
                    if (activity.codeView.getText().toString().equals(expectedText)) {
                        // Any data value other than 1 marks the code as an error.
                        activity.selectIcon.setImageResource(R.drawable.campus_selcect_error);
                    }
                }
            }
        } catch (JSONException e) {
            e.toString();
            e.printStackTrace();
        }
    }
}

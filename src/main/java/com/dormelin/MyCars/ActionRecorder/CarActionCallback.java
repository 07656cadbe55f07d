/*
 * Handles the reply to a single action request from the list screen. On success the "data" object
 * becomes an ActionRecord, which is put in an Intent and starts ActionRecorderPlayActivity. E03000
 * asks the user to log out, and other E codes show the server's message. toRecord is shared with
 * ActionListHandler, so list rows and the record being replayed are built by the same key mapping.
 */
package com.dormelin.MyCars.ActionRecorder;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import okhttp3.Request;
import com.dormelin.ble.R;
import com.dormelin.util.LogoutHelper;
import com.dormelin.util.network.JsonResponseCallback;

import org.json.JSONObject;

/**
 * Reply to one action's request: opens the replay screen with it (extra "ACTION").
 */
final class CarActionCallback extends JsonResponseCallback {
    private final ActionRecorderListviewActivity activity;

    CarActionCallback(ActionRecorderListviewActivity activity) {
        this.activity = activity;
    }

    /** The keys are those ActionRecorderActivity.uploadAction sends. */
    static ActionRecord toRecord(JSONObject o) {
        // optString gives an empty string for a missing key, so a record is always built, with
        // blank fields for anything the server left out.
        ActionRecord record = new ActionRecord();
        record.setCarActionId(o.optString("carActionId"));
        record.setActionName(o.optString("actionName"));
        record.setCarType(o.optString("carType"));
        record.setCarId(o.optString("carId"));
        record.setAction(o.optString("action"));
        record.setRunTime(o.optString("runTime"));
        record.setDistance(o.optString("distance"));
        record.setCreateTime(o.optString("createTime"));
        record.setImageUrl(o.optString("actionImage"));
        return record;
    }

    @Override
    public final void onError(Request error, Exception e) {
        // Both outcomes hide the activity's main progressLayout, not the listProgressLayout that
        // the list reply uses.
        activity.progressLayout.setVisibility(View.GONE);
        Toast.makeText(activity, R.string.network_connect_fail, Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onSuccess(JSONObject json) {
        activity.progressLayout.setVisibility(View.GONE);
        try {
            String code = json.getString("code");
            // Success and data are tested together, so a success code without data falls through
            // to the error tests and, unless it also holds E, opens nothing.
            if (code.contains("N") && json.has("data")) {
                Intent intent = new Intent(activity, ActionRecorderPlayActivity.class);
                intent.putExtra("ACTION", toRecord(json.getJSONObject("data")));
                activity.startActivity(intent);
            } else if (code.equals("E03000")) {
                LogoutHelper.showLogoutDialog(activity);
            } else if (code.contains("E")) {
                Toast.makeText(activity, json.getString("message"), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // A reply without a code key, or an E reply without a message, is dropped here after
            // the progress layout is already hidden.
            e.printStackTrace();
        }
    }
}

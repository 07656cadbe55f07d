/*
 * Turns message 1 into the activity's action list. The previous actions are cleared, each JSON
 * object becomes an ActionRecord through CarActionCallback.toRecord, and then the adapter and the
 * no-action layout are refreshed.
 */
package com.dormelin.MyCars.ActionRecorder;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Message 1 (the list's JSON array) refills the actions and the list; an empty list shows the
 * no-action layout instead.
 */
final class ActionListHandler extends Handler {
    private final ActionRecorderListviewActivity activity;

    ActionListHandler(ActionRecorderListviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 1) {
            // The cast expects the JSONArray that ActionListCallback posts; any other message
            // number is ignored.
            JSONArray info = (JSONArray) msg.obj;
            activity.actions.clear();
            for (int i = 0; i < info.length(); i++) {
                try {
                    activity.actions.add(CarActionCallback.toRecord(info.getJSONObject(i)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            activity.adapter.notifyDataSetChanged();
            // For example, an empty array leaves zero actions and shows the no-action layout over
            // the empty list.
            activity.noActionLayout.setVisibility(activity.actions.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }
}

/*
 * Handles the reply to the nearby tab's area request. Both outcomes end the pull-to-refresh. A
 * reply goes to parseTaskList as flag 1, and a failure shows a list failure toast when the
 * fragment is attached.
 */
package com.dormelin.Play;

import android.widget.Toast;

import okhttp3.Request;
import com.dormelin.ble.R;
import com.dormelin.util.network.JsonResponseCallback;

import org.json.JSONObject;

/**
 * Reply to the nearby tab's request by area: ends the pull and shows the list.
 */
final class RouteDetailClickListener extends JsonResponseCallback {
    private PlayFragment fragment;

    RouteDetailClickListener(PlayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onError(Request request, Exception e) {
        fragment.listView.onRefreshComplete();
        if (fragment.getActivity() != null) {
            Toast.makeText(fragment.getActivity(), R.string.src_getlistfail, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onSuccess(JSONObject response) {
        fragment.listView.onRefreshComplete();
        // Flag 1 is fixed here, so every reply is parsed as the nearby tab's list.
        fragment.parseTaskList(response, 1);
    }
}

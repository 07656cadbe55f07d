package com.dormelin.Play;

import android.widget.Toast;

import okhttp3.Request;
import com.dormelin.ble.R;
import com.dormelin.util.network.JsonResponseCallback;

import org.json.JSONObject;

/**
 * Reply to a first-page task list request of one tab (1 nearby, 2 joined, 3 finished): ends the pull and shows the list.
 */
final class StartButtonListener extends JsonResponseCallback {
    private PlayFragment fragment;
    private int flag;

    StartButtonListener(PlayFragment fragment, int flag) {
        this.fragment = fragment;
        this.flag = flag;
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
        fragment.parseTaskList(response, flag);
    }
}

/*
 * Ends a tab's pull-to-refresh and hands a next-page reply, together with the tab's flag, to
 * PlayFragment.appendTaskList. A failed request also ends the pull and shows a list failure toast.
 */
package com.dormelin.Play;

import android.widget.Toast;

import okhttp3.Request;
import com.dormelin.ble.R;
import com.dormelin.util.network.JsonResponseCallback;

import org.json.JSONObject;

/**
 * Reply to a next-page request of one tab: ends the pull and appends the page.
 */
final class NextPageResponseHandler extends JsonResponseCallback {
    private PlayFragment fragment;
    private int flag;

    NextPageResponseHandler(PlayFragment fragment, int flag) {
        this.fragment = fragment;
        this.flag = flag;
    }

    @Override
    public final void onError(Request request, Exception e) {
        // The pull is ended first in both outcomes so the list leaves its loading state; the toast
        // needs an attached activity.
        fragment.listView.onRefreshComplete();
        if (fragment.getActivity() != null) {
            Toast.makeText(fragment.getActivity(), R.string.src_getlistfail, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onSuccess(JSONObject response) {
        fragment.listView.onRefreshComplete();
        fragment.appendTaskList(response, flag);
    }
}

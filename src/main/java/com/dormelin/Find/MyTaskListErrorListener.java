package com.dormelin.Find;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dormelin.ble.R;

/**
 * On a failed task list request, hides the loading overlay, ends any pull-to-refresh in progress
 * and shows a network failure toast. taskList and the empty view keep whatever they showed before.
 */
final class MyTaskListErrorListener implements Response.ErrorListener {
    private MyEventsListFragment fragment;

    MyTaskListErrorListener(MyEventsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        fragment.progressLayout.setVisibility(View.GONE);
        fragment.listView.onRefreshComplete();
        Toast.makeText(fragment.getActivity(), R.string.network_connect_fail, Toast.LENGTH_SHORT)
                .show();

    }
}

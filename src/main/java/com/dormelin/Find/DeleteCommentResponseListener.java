/*
 * Handles the server reply to a comment deletion on EventsDetailActivity. The progress overlay is
 * hidden for every reply. Only on the success code is the comment at the stored position removed
 * from the activity's list, after which the comment adapter is told to redraw.
 */
package com.dormelin.Find;

import android.view.View;

import com.android.volley.Response;
import com.dormelin.JavaBean.ResponseBean;
import com.dormelin.util.AppConfig;

final class DeleteCommentResponseListener implements Response.Listener {
    private EventsDetailActivity activity;
    private int position;

    DeleteCommentResponseListener(EventsDetailActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void onResponse(Object o) {
        ResponseBean responseBean = (ResponseBean) o;
        activity.progressLayout.setVisibility(View.GONE);
        if (responseBean.getCode().equals(AppConfig.SUCCESS_CODE)) {
            // The position was captured when the request was sent, so it must still point at the
            // same comment when the reply arrives.
            activity.comments.remove(position);
            activity.commentAdapter.notifyDataSetChanged();
        }
    }
}

/*
 * Handles the publish reply. The overlay is hidden for every reply, but only the success code
 * shows the server's message and closes the page. Any other code leaves the page open and shows no
 * message.
 */
package com.dormelin.Find;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.dormelin.JavaBean.ResponseBean;
import com.dormelin.util.AppConfig;

final class PublishResponseListener implements Response.Listener {
    private PublishEventsActivity activity;

    PublishResponseListener(PublishEventsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Object o) {
        ResponseBean responseBean = (ResponseBean) o;
        activity.progressLayout.setVisibility(View.GONE);
        if (responseBean.getCode().equals(AppConfig.SUCCESS_CODE)) {
            Toast.makeText(activity, responseBean.getMessage(), Toast.LENGTH_SHORT).show();
            activity.finish();
        }
    }
}

/*
 * Applies list results to the list screen on the handler's looper. Message 1 carries a JSONArray:
 * the handler rebuilds paintItems from it, queues message 2, hides the loading dialog and installs
 * a new adapter. Message 2 shows the no-records layout when paintItems is empty and hides it
 * otherwise; other message codes are ignored.
 */
package com.dormelin.MyCars.Paint;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.dormelin.util.LoadingDialogUtil;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Paint获取列表信息后，对界面的改变
 */
final class PaintListHandler extends Handler {

    private PaintListviewActivity activity;

    PaintListHandler(PaintListviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 1) {
            JSONArray info = (JSONArray) msg.obj;
            // The list is cleared first, so an empty array leaves it empty and later shows the
            // no-records layout.
            activity.paintItems.clear();
            for (int i = 0; i < info.length(); i++) {
                PaintRecord item = new PaintRecord();

                // A record missing any field is skipped and not added to the list.
                try {
                    item.setName(info.getJSONObject(i).getString("drawName"));
                    item.setDrawId(info.getJSONObject(i).getString("handDrawId"));
                    item.setDrawCommand(info.getJSONObject(i).getString("drawCommand"));
                    item.setImageUrl(info.getJSONObject(i).getString("image").replace("\\/", "\\"));
                    item.setCreateTime(info.getJSONObject(i).getString("createTime"));

                } catch (JSONException e) {

                    e.printStackTrace();
                    continue;
                }

                activity.paintItems.add(item);
            }

            // Message 2 is queued behind this one, so the empty check runs after the loop has
            // filled paintItems.
            activity.handler.sendEmptyMessage(2);
            LoadingDialogUtil.hideLoading();
            activity.adapter = null;
            // A new adapter is installed rather than notifying the old one, so every row is
            // rebound from the rebuilt list.
            activity.adapter = new PaintListAdapter(activity);
            activity.listView.setAdapter(activity.adapter);

        } else if (msg.what == 2) {
            if (activity.paintItems.size() == 0) {
                activity.noPaintLayout.setVisibility(View.VISIBLE);
            } else {
                activity.noPaintLayout.setVisibility(View.GONE);
            }
        }
    }
}

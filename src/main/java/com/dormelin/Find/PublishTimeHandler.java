/*
 * Updates the publish page's time labels from messages. A what of 100 sets the start time and 200
 * sets the end time, each taken from the "time" string in the message's data Bundle; any other
 * code is ignored.
 */
package com.dormelin.Find;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

/**
 * 功能描述：根据消息更新发布页面的时间文本<br>
 */
final class PublishTimeHandler extends Handler {

    private PublishEventsActivity activity;

    PublishTimeHandler(PublishEventsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 100:
                Bundle startTimeBundle = msg.getData();
                activity.startTimeText.setText(startTimeBundle.getString("time"));
                break;
            case 200:
                Bundle endTimeBundle = msg.getData();
                activity.endTimeText.setText(endTimeBundle.getString("time"));
                break;
            default:
                break;
        }
    }
}

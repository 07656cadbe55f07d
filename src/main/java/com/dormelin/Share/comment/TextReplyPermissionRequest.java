/*
 * Deferred video share that CommentPermissionHelper saves while READ_PHONE_STATE is being
 * requested; grant() calls shareVideo with the saved bundle and text, and cancel() shows the
 * denial message.
 */
package com.dormelin.Share.comment;

import android.os.Bundle;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import org.jokar.permissiondispatcher.library.GrantableRequest;

final class TextReplyPermissionRequest implements GrantableRequest {
    private final Bundle bundle;
    /**
     * The weak reference lets the activity be collected while this request sits in a static field;
     * each method then does nothing.
     */
    private final WeakReference<CommentListActivity> activityRef;
    private final String text;

    TextReplyPermissionRequest(CommentListActivity activity, Bundle bundle, String text) {
        activityRef =  new WeakReference<>(activity);
        this.bundle = bundle;
        this.text = text;
    }



    @Override
    public void proceed() {
        CommentListActivity activity = activityRef.get();
        if (null == activity) return;
        // Request code 1 routes the result to the video branch of handlePermissionResult.
        ActivityCompat.requestPermissions(activity, CommentPermissionHelper.phoneStatePermissionsText, 1);
    }

    @Override
    public void cancel() {
        CommentListActivity activity = activityRef.get();
        if (null == activity) return;
        activity.showPhoneStateDenied();
    }

    @Override
    public void grant() {
        CommentListActivity activity = activityRef.get();
        if (null == activity) return;
        activity.shareVideo(bundle, text);
    }
}

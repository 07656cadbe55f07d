/*
 * Deferred image share that CommentPermissionHelper holds until the READ_PHONE_STATE result
 * arrives; grant() runs shareImages with the saved bundle and list, and cancel() shows the denial
 * message.
 */
package com.dormelin.Share.comment;

import android.os.Bundle;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.jokar.permissiondispatcher.library.GrantableRequest;

final class ListPermissionRequest implements GrantableRequest {
    private final Bundle bundle;
    /**
     * Weak, so the static pending request does not keep a finished activity alive; every method
     * returns quietly once the activity has been collected.
     */
    private final WeakReference<CommentListActivity> activityRef;
    private final ArrayList<String> list;

    ListPermissionRequest(CommentListActivity activity, Bundle bundle, ArrayList<String> list) {
        activityRef = new WeakReference(activity);
        this.bundle = bundle;
        this.list = list;
    }



    @Override
    public void proceed() {
        CommentListActivity activity = activityRef.get();
        if(activity == null) return;
        // Uses request code 0 so the result lands in the image branch of handlePermissionResult.
        ActivityCompat.requestPermissions(activity, CommentPermissionHelper.phoneStatePermissionsList, 0);
    }

    @Override
    public void cancel() {
        CommentListActivity activity = activityRef.get();
        if(activity == null) return;
        activity.showPhoneStateDenied();
    }

    @Override
    public void grant() {
        CommentListActivity activity = activityRef.get();
        if(activity == null) return;
        activity.shareImages(bundle, list);
    }
}

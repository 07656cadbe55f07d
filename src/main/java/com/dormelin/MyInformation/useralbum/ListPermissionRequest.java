/*
 * Parked request for sharing a post with its image paths to contacts, held by AlbumPermissions
 * while the READ_CONTACTS prompt is open. It keeps the activity through a WeakReference so a
 * waiting request does not hold on to a destroyed screen, and every method returns silently once
 * the activity is gone.
 */
package com.dormelin.MyInformation.useralbum;

import android.support.v4.app.ActivityCompat;

import com.dormelin.JavaBean.Share.ShareData;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.jokar.permissiondispatcher.library.GrantableRequest;

final class ListPermissionRequest implements GrantableRequest {

    private final WeakReference<AlbumActivity> activityRef;
    private final ShareData shareData;
    private final ArrayList<String> imagePaths;

    ListPermissionRequest(AlbumActivity activity, ShareData shareData, ArrayList<String> imagePaths) {
        activityRef = new WeakReference<>(activity);
        this.shareData = shareData;
        this.imagePaths = imagePaths;
    }

    @Override
    public void proceed() {
        AlbumActivity activity = activityRef.get();
        if (activity == null) return;

        // Asks again with request code 0, so the answer comes back to the list branch of
        // AlbumPermissions.
        ActivityCompat.requestPermissions(activity, AlbumPermissions.LIST_PERMISSIONS, 0);
    }

    @Override
    public void cancel() {
        AlbumActivity activity = activityRef.get();
        if (activity == null) return;
        activity.onContactsPermissionDenied();
    }

    @Override
    public void grant() {
        AlbumActivity activity = activityRef.get();
        if (activity == null) return;
        // Runs the share with the post and paths captured when the request was parked.
        activity.shareToContacts(shareData, imagePaths);
    }
}

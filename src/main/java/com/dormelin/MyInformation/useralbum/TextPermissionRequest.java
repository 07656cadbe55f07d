/*
 * Parked request for sharing a post's text to a contact, held by AlbumPermissions while the
 * READ_CONTACTS prompt is open. It keeps the activity through a WeakReference, and every method
 * does nothing once that activity has been collected.
 */
package com.dormelin.MyInformation.useralbum;

import android.support.v4.app.ActivityCompat;

import com.dormelin.JavaBean.Share.ShareData;

import java.lang.ref.WeakReference;

import org.jokar.permissiondispatcher.library.GrantableRequest;

final class TextPermissionRequest implements GrantableRequest {

    private final WeakReference<AlbumActivity> activityRef;
    private final ShareData shareData;
    private final String shareText;

    TextPermissionRequest(AlbumActivity activity, ShareData shareData, String shareText) {
        activityRef = new WeakReference<>(activity);
        this.shareData = shareData;
        this.shareText = shareText;
    }

    @Override
    public void proceed() {
        AlbumActivity activity = activityRef.get();
        if (activity == null) return;

        // Asks again with request code 1, which AlbumPermissions routes to its text branch.
        ActivityCompat.requestPermissions(activity, AlbumPermissions.TEXT_PERMISSIONS, 1);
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
        // Shares the text captured at construction, passing the post data along with it.
        activity.shareToContact(shareData, shareText);
    }
}

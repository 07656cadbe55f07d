/*
 * Gates the two contact-sharing actions of AlbumActivity behind the READ_CONTACTS runtime
 * permission. Each request method runs the share at once when the permission is already held.
 * Otherwise it parks a GrantableRequest in a static field and asks the system, with request code 0
 * for the image-list share and 1 for the text share. The activity must forward its permission
 * result to onRequestPermissionsResult, which matches the code, runs or denies the parked request
 * and then clears it.
 */
package com.dormelin.MyInformation.useralbum;

import android.support.v4.app.ActivityCompat;

import com.dormelin.JavaBean.Share.ShareData;

import java.util.ArrayList;

import org.jokar.permissiondispatcher.library.GrantableRequest;
import org.jokar.permissiondispatcher.library.PermissionUtils;

/** 用户专辑界面的权限申请类 */
final class AlbumPermissions {

    /**
     * Both arrays name the same permission; the two flows differ only in request code and in which
     * pending field they use.
     */
    static final String[] LIST_PERMISSIONS = new String[]{"android.permission.READ_CONTACTS"};
    static final String[] TEXT_PERMISSIONS = new String[]{"android.permission.READ_CONTACTS"};
    /**
     * Static, so at most one pending request of each kind exists; a second request made before the
     * result arrives replaces the first.
     */
    private static GrantableRequest pendingListRequest;
    private static GrantableRequest pendingTextRequest;

    static void requestListPermission(AlbumActivity activity, ShareData shareData, ArrayList<String> imagePath) {
        if (PermissionUtils.hasSelfPermissions(activity, LIST_PERMISSIONS)) {
            activity.shareToContacts(shareData, imagePath);
        } else {
            pendingListRequest = new ListPermissionRequest(activity, shareData, imagePath);
            ActivityCompat.requestPermissions(activity, LIST_PERMISSIONS, 0);
        }
    }

    static void requestTextPermission(AlbumActivity activity, ShareData shareData, String shareContent, String avatar) {
        if (PermissionUtils.hasSelfPermissions(activity, TEXT_PERMISSIONS)) {
            activity.shareToContact(shareData, shareContent);
        } else {
            pendingTextRequest = new TextPermissionRequest(activity, shareData, shareContent);
            ActivityCompat.requestPermissions(activity, TEXT_PERMISSIONS, 1);
        }
    }

    static void onRequestPermissionsResult(AlbumActivity activity, int requestCode, int[] grantResults) {
        // Request codes other than 0 and 1 fall through the switch and are ignored.
        switch (requestCode) {
            case 0: {
                // For a target SDK below 23 the outcome is decided by whether the permission is
                // now held, not by grantResults.
                if (PermissionUtils.getTargetSdkVersion(activity) < 23 && !PermissionUtils.hasSelfPermissions(activity, LIST_PERMISSIONS)) {
                    activity.onContactsPermissionDenied();
                } else {
                    // On success the parked request's grant() runs the share; the null check
                    // covers a result arriving when no request was parked.
                    if (PermissionUtils.verifyPermissions(grantResults)) {
                        if (pendingListRequest != null)
                            pendingListRequest.grant();
                    } else {
                        activity.onContactsPermissionDenied();
                    }
                    // Cleared after either outcome so a later result cannot replay this share.
                    pendingListRequest = null;
                }
                break;
            }
            case 1: {
                if (PermissionUtils.getTargetSdkVersion(activity) < 23 && !PermissionUtils.hasSelfPermissions(activity, TEXT_PERMISSIONS)) {
                    activity.onContactsPermissionDenied();
                } else {
                    if (PermissionUtils.verifyPermissions(grantResults)) {
                        if (pendingTextRequest != null)
                            pendingTextRequest.grant();
                    } else {
                        activity.onContactsPermissionDenied();
                    }
                    pendingTextRequest = null;
                }
                break;
            }
        }
    }
}

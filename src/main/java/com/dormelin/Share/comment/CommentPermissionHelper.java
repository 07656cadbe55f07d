/*
 * Gates two sharing actions behind the READ_PHONE_STATE permission. If it is already held, the
 * activity's shareImages or shareVideo runs at once. Otherwise the arguments are kept in a static
 * GrantableRequest and the system prompt is shown with request code 0 for images or 1 for video.
 * The activity must pass its permission results to handlePermissionResult, which grants or reports
 * denial by that code and then clears the stored request.
 */
package com.dormelin.Share.comment;

import android.Manifest;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;

import java.util.ArrayList;

import org.jokar.permissiondispatcher.library.GrantableRequest;
import org.jokar.permissiondispatcher.library.PermissionUtils;

final class CommentPermissionHelper {

    /**
     * One pending request per code; a second prompt before the result arrives replaces the earlier
     * request.
     */
    private static GrantableRequest pendingListRequest;
    private static GrantableRequest pendingTextRequest;

    static final String[] phoneStatePermissionsList = new String[] {Manifest.permission.READ_PHONE_STATE};

    static final String[] phoneStatePermissionsText = new String[] {Manifest.permission.READ_PHONE_STATE};

    static void startListWithPermission(CommentListActivity activity, Bundle bundle, ArrayList<String> list) {

        if (PermissionUtils.hasSelfPermissions(activity, phoneStatePermissionsList)) {

            activity.shareImages(bundle, list);
        } else {

            pendingListRequest = new ListPermissionRequest(activity, bundle, list);

            ActivityCompat.requestPermissions(activity,  phoneStatePermissionsList, 0);

        }
    }


    static void startTextWithPermission(CommentListActivity activity, Bundle bundle, String text, String journeyId) {

        if (PermissionUtils.hasSelfPermissions(activity, phoneStatePermissionsText)) {

            activity.shareVideo(bundle, text);
        } else {

            pendingTextRequest = new TextReplyPermissionRequest(activity, bundle, text);

            ActivityCompat.requestPermissions(activity, phoneStatePermissionsText, 1);
        }
    }


    /**
     * Request codes must match those given to requestPermissions: 0 pairs with pendingListRequest
     * and 1 with pendingTextRequest; any other code is ignored.
     */
    static void handlePermissionResult(CommentListActivity activity, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 0:
                // For targets below API 23 the grant results are not relied on; the actual
                // permission state is checked, and on denial the method returns before the stored
                // request is cleared.
                if (PermissionUtils.getTargetSdkVersion(activity) < 23 && !PermissionUtils.hasSelfPermissions(activity, phoneStatePermissionsList)) {
                    activity.showPhoneStateDenied();
                    return;
                }
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    if (pendingListRequest != null) {
                        pendingListRequest.grant();
                    }
                } else {
                    activity.showPhoneStateDenied();
                }
                pendingListRequest = null;
                break;
            case 1:
                if (PermissionUtils.getTargetSdkVersion(activity) < 23 && !PermissionUtils.hasSelfPermissions(activity, phoneStatePermissionsText)) {
                    activity.showPhoneStateDenied();
                    return;
                }
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    if (pendingTextRequest != null) {
                        pendingTextRequest.grant();
                    }
                } else {
                    activity.showPhoneStateDenied();
                }
                pendingTextRequest = null;
                break;
        }
    }
}

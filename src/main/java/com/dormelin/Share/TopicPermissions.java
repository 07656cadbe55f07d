/*
 * Handles the phone-state permission for TopicActivity. The request step creates the list adapter
 * at once when the permission is held; otherwise it asks the system using request code 0. The
 * result step, for that code, creates the adapter when granted and otherwise calls the activity's
 * denial handler.
 */
package com.dormelin.Share;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import org.jokar.permissiondispatcher.library.PermissionUtils;

final class TopicPermissions {
    private static final String[] readPhoneStatePermissions = new String[]{Manifest.permission.READ_PHONE_STATE};
    static void requestPhoneStatePermission(TopicActivity t) {
        if (PermissionUtils.hasSelfPermissions(t, readPhoneStatePermissions)) {
            t.initListAdapter();
        } else {
            // Request code 0 is the only code onPermissionResult acts on.
            ActivityCompat.requestPermissions(t, readPhoneStatePermissions, 0);
        }
    }

    static void onPermissionResult(TopicActivity t, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 0: {
                // For target SDK below 23 the real permission state decides, not the grant array;
                // if the permission is missing, the denial path runs.
                if (PermissionUtils.getTargetSdkVersion(t) < 23 && !PermissionUtils.hasSelfPermissions(t, readPhoneStatePermissions)){
                    t.onPhoneStatePermissionDenied();
                    return;
                }
                // verifyPermissions checks every entry in grantResults.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    t.initListAdapter();
                } else {
                    t.onPhoneStatePermissionDenied();
                }
                break;
            }
        }
    }

}

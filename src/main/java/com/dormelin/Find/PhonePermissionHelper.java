/*
 * Checks and requests READ_PHONE_STATE for SearchResultFragment, calling back setupAdapter when
 * the permission is held and showPermissionDenied when it is refused. requestPhonePermission asks
 * with request code 0, and onPermissionResult acts only on that code.
 */
package com.dormelin.Find;

import android.Manifest;
import android.os.Build;

import org.jokar.permissiondispatcher.library.PermissionUtils;

final class PhonePermissionHelper {
  private static final String[] permissions = new String[]{Manifest.permission.READ_PHONE_STATE};

  static void requestPhonePermission(SearchResultFragment target) {
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), permissions)) {
      target.setupAdapter();
    } else {
      target.requestPermissions(permissions, 0);
    }
  }

  static void onPermissionResult(SearchResultFragment target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case 0:
        // When the target SDK is below M, a permission that is not held counts as denied without
        // looking at grantResults.
        if (PermissionUtils.getTargetSdkVersion(target.getActivity())
            < Build.VERSION_CODES.M && !PermissionUtils
            .hasSelfPermissions(target.getActivity(), permissions)) {
          target.showPermissionDenied();
          break;
        }
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.setupAdapter();
        } else {
          target.showPermissionDenied();
        }
        break;
      default:
        break;
    }
  }
}

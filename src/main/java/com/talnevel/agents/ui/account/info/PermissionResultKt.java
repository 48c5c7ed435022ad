/*
 * Handles the runtime-permission result that PersonalInfoActivity forwards. When the request code
 * matches and PermissionUtils.verifyPermissions accepts the grant results, it opens the image
 * source dialog; otherwise it shows a denial toast.
 */
package com.talnevel.agents.ui.account.info;

import java.util.Arrays;

import permissions.dispatcher.PermissionUtils;

public final class PermissionResultKt {
      private static final String[] PERMISSIONS;
      private static final int PERMISSION_REQUEST_CODE;

      // Opens the image source dialog once camera and storage access are granted.
      public static final void handlePermissionResult(PersonalInfoActivity activity, int requestCode, int[] grantResults) {
            // Results for any other request code are ignored, and neither the dialog nor the toast
            // appears.
            if (requestCode == PERMISSION_REQUEST_CODE) {
                  // Arrays.copyOf passes a copy of the results as the varargs array for
                  // verifyPermissions.
                  if (PermissionUtils.verifyPermissions(Arrays.copyOf(grantResults, grantResults.length))) {
                        activity.showImageSourceDialog();
                  } else {
                        activity.showPermissionDeniedToast();
                  }

            }
      }

      static {
            PERMISSION_REQUEST_CODE = 16;
            PERMISSIONS = new String[]{"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE"};
      }
}

/*
 * Handles the permission result for MoneyFragment. Only request code 13 is acted on: if
 * PermissionUtils reports every grant result as granted, the fragment shows its photo chooser;
 * otherwise it shows the camera-permission-denied message.
 */
package com.talnevel.agents.ui.main.money;

import java.util.Arrays;

import permissions.dispatcher.PermissionUtils;

public final class MoneyPermissionsKt {
   private static final int PERMISSIONS_REQUEST_CODE = 13;
   private static final String[] PERMISSIONS = new String[]{"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE"};

   public static final void handlePermissionResult(MoneyFragment fragment, int requestCode, int[] grantResults) {
      kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(fragment, "$this$onRequestPermissionsResult");
      kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(grantResults, "grantResults");
      // Results for any other request code are ignored.
      if(requestCode == PERMISSIONS_REQUEST_CODE) {
         // A copy of the grant results is passed as the varargs argument.
         if(PermissionUtils.verifyPermissions(Arrays.copyOf(grantResults, grantResults.length))) {
            fragment.showPhotoChooser();
         } else {
            fragment.showCameraPermissionDenied();
         }
      }

   }
}

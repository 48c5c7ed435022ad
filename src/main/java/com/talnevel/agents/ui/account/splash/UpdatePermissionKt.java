/*
 * Puts the update dialog behind the write-external-storage permission. checkUpdatePermission shows
 * the dialog at once when the permission is held. Otherwise it stores an UpdatePermissionCallback
 * in the static pendingCallback and either shows the rationale dialog or requests the permission
 * directly. handlePermissionResult, called from the activity's onRequestPermissionsResult, calls
 * grant on the stored callback or reports a denial, then clears it, so the callback has to be
 * stored before the result arrives.
 */
package com.talnevel.agents.ui.account.splash;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.ActivityCompat;

import com.talnevel.agents.entity.response.VersionInfo;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

public final class UpdatePermissionKt
{
  private static final String[] PERMISSIONS;
  private static final int REQUEST_CODE;
  /**
   * Shared between the two methods; through the callback it holds the activity only weakly.
   */
  private static permissions.dispatcher.GrantableRequest pendingCallback;

  public static final String[] getPERMISSIONS()
  {
    return PERMISSIONS;
  }

  public static final int getREQUEST_CODE()
  {
    return REQUEST_CODE;
  }

  public static final void checkUpdatePermission(final SplashScreenActivity $receiver, VersionInfo info) {
    Intrinsics.checkParameterIsNotNull($receiver, "$this$showUpdateDialogWithPermissionCheck");
    Intrinsics.checkParameterIsNotNull(info, "info");
    if (permissions.dispatcher.PermissionUtils.hasSelfPermissions((Context)$receiver, (String[])Arrays.copyOf(PERMISSIONS, PERMISSIONS.length)))
      $receiver.showUpdateDialog(info);
    else {
      pendingCallback = (permissions.dispatcher.GrantableRequest)new UpdatePermissionCallback($receiver, info);
      // When a rationale is due, the request waits until the rationale dialog's button calls
      // proceed.
      Activity localActivity = (Activity)$receiver;String[] arrayOfString1 = PERMISSIONS;if (permissions.dispatcher.PermissionUtils.shouldShowRequestPermissionRationale(localActivity, (String[])Arrays.copyOf(arrayOfString1, arrayOfString1.length))) {
        permissions.dispatcher.GrantableRequest localPermissionCallback = pendingCallback;
        if (localPermissionCallback != null)
          $receiver.showPermissionRationale((permissions.dispatcher.PermissionRequest)localPermissionCallback);
      }
      else
      {
        ActivityCompat.requestPermissions(localActivity, PERMISSIONS, REQUEST_CODE);
      }
    }
  }

  public static final void handlePermissionResult(SplashScreenActivity $receiver, int requestCode, int[] grantResults) {
    Intrinsics.checkParameterIsNotNull($receiver, "$this$onRequestPermissionsResult");
    Intrinsics.checkParameterIsNotNull(grantResults, "grantResults");
    // Other request codes are ignored and leave pendingCallback as it is.
    if (requestCode == REQUEST_CODE) {
      // The stored callback opens the update dialog only when every result is granted.
      if (permissions.dispatcher.PermissionUtils.verifyPermissions(Arrays.copyOf(grantResults, grantResults.length)))
      {
        permissions.dispatcher.GrantableRequest localPermissionCallback = pendingCallback;
        if (localPermissionCallback != null)
          localPermissionCallback.grant();
      }
      else {
        $receiver.onPermissionDenied();
      }
      // Cleared after either outcome, so a later result cannot reuse old version info.
      pendingCallback = (permissions.dispatcher.GrantableRequest)null;
    }
  }

  static
  {
    REQUEST_CODE = 19;


    PERMISSIONS = new String[] { "android.permission.WRITE_EXTERNAL_STORAGE" };
  }
}

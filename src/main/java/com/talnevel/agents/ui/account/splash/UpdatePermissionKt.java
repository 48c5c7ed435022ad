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
  private static d.a.a_2 pendingCallback;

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
    if (d.a.c_2.b((Context)$receiver, (String[])Arrays.copyOf(PERMISSIONS, PERMISSIONS.length)))
      $receiver.showUpdateDialog(info);
    else {
      pendingCallback = (d.a.a_2)new UpdatePermissionCallback($receiver, info);
      Activity localActivity = (Activity)$receiver;String[] arrayOfString1 = PERMISSIONS;if (d.a.c_2.a(localActivity, (String[])Arrays.copyOf(arrayOfString1, arrayOfString1.length))) {
        d.a.a_2 localPermissionCallback = pendingCallback;
        if (localPermissionCallback != null)
          $receiver.showPermissionRationale((d.a.b_2)localPermissionCallback);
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
    if (requestCode == REQUEST_CODE) {
      if (d.a.c_2.o(Arrays.copyOf(grantResults, grantResults.length)))
      {
        d.a.a_2 localPermissionCallback = pendingCallback;
        if (localPermissionCallback != null)
          localPermissionCallback.gL();
      }
      else {
        $receiver.onPermissionDenied();
      }
      pendingCallback = (d.a.a_2)null;
    }
  }

  static
  {
    REQUEST_CODE = 19;


    PERMISSIONS = new String[] { "android.permission.WRITE_EXTERNAL_STORAGE" };
  }
}

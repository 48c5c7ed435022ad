/*
 * Gates image sharing in PowerAttorneyActivity behind the external storage write permission.
 * showShareWithPermissionCheck does one of three things: shares at once, shows a rationale dialog
 * whose button re-requests through WeakPermissionRequest, or asks the system directly with request
 * code 17. The activity forwards the system's answer to handlePermissionResult, which matches that
 * code and then either shares or shows the denial toast.
 */
package com.talnevel.agents.ui.business.user;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

import java.util.Arrays;

public final class SharePermissionKt {
   private static final String[] permissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};
   private static final int shareRequestCode = 17;

   public static final String[] getPermissions() {
      return permissions;
   }

   public static final int getRequestCode() {
      return shareRequestCode;
   }

   public static final void showShareWithPermissionCheck(PowerAttorneyActivity activity) {
      Context context = activity;

      // Copies of the permission array are passed as the varargs, so the callee never gets the
      // shared static array.
      if(PermissionUtils.hasSelfPermissions(context, (String[])Arrays.copyOf(permissions, permissions.length))) {
         activity.showShare();
      } else {
         Activity hostActivity = activity;

         if(PermissionUtils.shouldShowRequestPermissionRationale(hostActivity, (String[])Arrays.copyOf(permissions, permissions.length))) {
            activity.showPermissionRationale(new WeakPermissionRequest(activity));
         } else {
            ActivityCompat.requestPermissions(hostActivity, permissions, shareRequestCode);
         }
      }

   }

   public static final void handlePermissionResult(PowerAttorneyActivity activity, int requestCode, int[] grantResults) {
      switch(requestCode) {
      // This literal matches shareRequestCode. Falling through into the empty default has no
      // effect, and any other request code is left alone.
      case 17:
         if(PermissionUtils.verifyPermissions(Arrays.copyOf(grantResults, grantResults.length))) {
            activity.showShare();
         } else {
            activity.showPermissionDeniedToast();
         }
      default:
      }
   }
}

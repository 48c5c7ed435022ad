/*
 * Runs the camera permission flow for AddBankCardFirstActivity through static helpers that take
 * the activity as receiver. startCameraWithPermissionCheck opens the camera when the permission is
 * held, asks the activity to show a rationale with a CameraPermissionRequest, or else requests the
 * permission directly. The activity must pass its permission results to
 * onRequestPermissionsResult, which opens the camera only if every result is granted and otherwise
 * shows a denied toast.
 */
package com.talnevel.agents.ui.account.card;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.ActivityCompat;

import java.util.Arrays;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

public final class AddBankCardPermissionsKt {

   /**
    * Request code shared by the direct request here and by CameraPermissionRequest; results that
    * carry any other code are ignored.
    */
   private static final int cameraRequestCode = 0;
   private static final String[] cameraPermissions = new String[] { "android.permission.CAMERA" };

   public static final String[] getCameraPermissions() {
      return cameraPermissions;
   }

   public static final int getCameraRequestCode() {
      return cameraRequestCode;
   }

   public static final void startCameraWithPermissionCheck(AddBankCardFirstActivity $receiver) {
      Context context = (Context)$receiver;
      String[] permissions = cameraPermissions;
      // Copies of the shared static array are passed, so the library never receives the array
      // itself.
      if(PermissionUtils.hasSelfPermissions(context, (String[])Arrays.copyOf(permissions, permissions.length))) {
         $receiver.openCamera();
      } else {
         Activity activity = (Activity)$receiver;
         String[] rationalePermissions = cameraPermissions;
         if(PermissionUtils.shouldShowRequestPermissionRationale(activity, (String[])Arrays.copyOf(rationalePermissions, rationalePermissions.length))) {
            $receiver.requestCameraPermission((PermissionRequest)(new CameraPermissionRequest($receiver)));
         } else {
            ActivityCompat.requestPermissions(activity, cameraPermissions, cameraRequestCode);
         }
      }

   }

   public static final void onRequestPermissionsResult(AddBankCardFirstActivity $receiver, int requestCode, int[] grantResults) {
      if(requestCode == cameraRequestCode) {
         if(PermissionUtils.verifyPermissions(Arrays.copyOf(grantResults, grantResults.length))) {
            $receiver.openCamera();
         } else {
            $receiver.showCameraDeniedToast();
         }
      }

   }
}

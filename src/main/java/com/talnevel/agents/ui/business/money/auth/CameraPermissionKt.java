/*
 * Checks and requests camera and storage permissions together before UploadAuthDataActivity takes
 * a photo. checkCameraPermission starts the flow, and the activity must send the system's answer
 * to onCameraPermissionResult with the same request code for a grant to reach takePhoto.
 */
package com.talnevel.agents.ui.business.money.auth;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.ActivityCompat;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

public final class CameraPermissionKt {
   /**
    * Request code 20 matches the system's answer to this request; onCameraPermissionResult ignores
    * any other code.
    */
   private static final int requestCode = 20;
   private static final String[] permissions = new String[]{"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

   /**
    * Returns the shared array itself, so a change made through it alters what later checks and
    * requests use.
    */
   public static final String[] getPermissions() {
      return permissions;
   }

   public static final int getRequestCode() {
      return requestCode;
   }

   /**
    * Three outcomes: all three permissions held opens the camera at once; otherwise, if the system
    * advises a rationale, showCameraRationale gets a PermissionRequest wrapping the activity;
    * otherwise the system dialog is requested with code 20.
    */
   public static final void checkCameraPermission(UploadAuthDataActivity activity) {
      Intrinsics.checkParameterIsNotNull(activity, "$this$cameraWithPermissionCheck");
      Context context = (Context)activity;
      String[] required = permissions;
      if(PermissionUtils.hasSelfPermissions(context, Arrays.copyOf(required, required.length))) {
         activity.takePhoto();
      } else {
         Activity host = (Activity)activity;
         String[] rationale = permissions;
         if(PermissionUtils.shouldShowRequestPermissionRationale(host, Arrays.copyOf(rationale, rationale.length))) {
            activity.showCameraRationale((PermissionRequest)(new UploadAuthPermissionRequest(activity)));
         } else {
            ActivityCompat.requestPermissions(host, permissions, requestCode);
         }
      }

   }

   /**
    * A matching code opens the camera only when verifyPermissions accepts the grant results; a
    * refusal calls onCameraDenied.
    */
   public static final void onCameraPermissionResult(UploadAuthDataActivity activity, int code, int[] grantResults) {
      Intrinsics.checkParameterIsNotNull(activity, "$this$onRequestPermissionsResult");
      Intrinsics.checkParameterIsNotNull(grantResults, "grantResults");
      if(code == requestCode) {
         if(PermissionUtils.verifyPermissions(Arrays.copyOf(grantResults, grantResults.length))) {
            activity.takePhoto();
         } else {
            activity.onCameraDenied();
         }
      }

   }
}

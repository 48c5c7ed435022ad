/*
 * Resumes the camera permission request after the activity's rationale: proceed requests the
 * shared permissions with the shared request code.
 */
package com.talnevel.agents.ui.account.card;

import android.app.Activity;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;

final class CameraPermissionRequest implements PermissionRequest {
   /**
    * Weak, so a pending request does not keep the activity alive; once the reference is cleared,
    * proceed does nothing.
    */
   private final WeakReference<AddBankCardFirstActivity> targetRef;

   public CameraPermissionRequest(AddBankCardFirstActivity target) {
      this.targetRef = new WeakReference<>(target);
   }

   @Override
   public void proceed() {
      AddBankCardFirstActivity activity = this.targetRef.get();
      if(activity != null) {
         ActivityCompat.requestPermissions((Activity)activity, AddBankCardPermissionsKt.getCameraPermissions(), AddBankCardPermissionsKt.getCameraRequestCode());
      }

   }
}

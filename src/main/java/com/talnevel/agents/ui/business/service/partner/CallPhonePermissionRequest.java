/*
 * Holds a pending CALL_PHONE request while the rationale dialog is shown. When proceed runs, it
 * issues the system permission request with the same permissions and code that
 * CallPhonePermissionKt checks in its result handler.
 */
package com.talnevel.agents.ui.business.service.partner;

import android.app.Activity;
import android.support.v4.app.ActivityCompat;

import kotlin.jvm.internal.Intrinsics;

import permissions.dispatcher.PermissionRequest;

import java.lang.ref.WeakReference;

final class CallPhonePermissionRequest implements PermissionRequest {
   /**
    * Held weakly so the dialog does not keep a finished activity alive; once the activity has been
    * collected, proceed does nothing.
    */
   private final WeakReference<PartnerDetailActivity> activityRef;

   public CallPhonePermissionRequest(PartnerDetailActivity target) {
      Intrinsics.checkParameterIsNotNull(target, "target");
      this.activityRef = new WeakReference(target);
   }

   public void proceed() {
      PartnerDetailActivity target = (PartnerDetailActivity)this.activityRef.get();
      if(target != null) {
         Intrinsics.checkExpressionValueIsNotNull(target, "weakTarget.get() ?: return");
         ActivityCompat.requestPermissions((Activity)target, CallPhonePermissionKt.getPermissions(), CallPhonePermissionKt.getRequestCode());
      }

   }

   public void cancel() {
      // Nothing to do when the request is cancelled.
   }
}

/*
 * Gates a phone call from PartnerDetailActivity behind the CALL_PHONE runtime permission.
 * callPhoneWithPermissionCheck takes one of three paths: it calls at once, shows a rationale
 * dialog carrying a CallPhonePermissionRequest, or asks the system directly. The activity must
 * pass its permission result into onRequestPermissionsResult, which finishes the flow. The shared
 * permissions array and requestCode tie each request to its result, and CallPhonePermissionRequest
 * reads both through the getters.
 */
package com.talnevel.agents.ui.business.service.partner;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.ActivityCompat;

import kotlin.jvm.internal.Intrinsics;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

import java.util.Arrays;

public final class CallPhonePermissionKt {
   private static final String[] permissions = new String[]{"android.permission.CALL_PHONE"};
   /**
    * Only results carrying this code are handled in onRequestPermissionsResult; a result with any
    * other code is ignored there.
    */
   private static final int requestCode = 15;

   public static final String[] getPermissions() {
      return permissions;
   }

   public static final int getRequestCode() {
      return requestCode;
   }

   public static final void callPhoneWithPermissionCheck(PartnerDetailActivity $receiver) {
      Intrinsics.checkParameterIsNotNull($receiver, "$this$callPhoneWithPermissionCheck");
      Context context = (Context)$receiver;
      String[] required = permissions;
      if(PermissionUtils.hasSelfPermissions(context, (String[])Arrays.copyOf(required, required.length))) {
         $receiver.callPartner();
      } else {
         Activity activity = (Activity)$receiver;
         String[] rationalePermissions = permissions;
         // When a rationale is due, the user decides through the dialog, and the request object's
         // proceed issues the same system request with this code.
         if(PermissionUtils.shouldShowRequestPermissionRationale(activity, (String[])Arrays.copyOf(rationalePermissions, rationalePermissions.length))) {
            $receiver.showCallPermissionDialog((PermissionRequest)(new CallPhonePermissionRequest($receiver)));
         } else {
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
         }
      }

   }

   public static final void onRequestPermissionsResult(PartnerDetailActivity $receiver, int requestCode, int[] grantResults) {
      Intrinsics.checkParameterIsNotNull($receiver, "$this$onRequestPermissionsResult");
      Intrinsics.checkParameterIsNotNull(grantResults, "grantResults");
      if(requestCode == CallPhonePermissionKt.requestCode) {
         if(PermissionUtils.verifyPermissions(Arrays.copyOf(grantResults, grantResults.length))) {
            $receiver.callPartner();
         } else {
            $receiver.showCallPermissionDeniedToast();
         }
      }

   }
}

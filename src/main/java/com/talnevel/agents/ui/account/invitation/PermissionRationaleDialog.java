/*
 * Builds the alert that asks for file read/write permission before images are shared. The outer
 * lambda gives an Anko AlertBuilder a title, a message and a single acknowledge button, and makes
 * the dialog non-cancelable. It never calls show(); the caller does that. Pressing the button runs
 * the inner listener, which resumes the stored PermissionsDispatcher request.
 */
package com.talnevel.agents.ui.account.invitation;

import android.content.DialogInterface;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

final class PermissionRationaleDialog extends Lambda implements kotlin.jvm.functions.Function1 {
   /**
    * The pending permission request. It is resumed only through the acknowledge button, because
    * the dialog cannot be dismissed any other way.
    */
   final permissions.dispatcher.PermissionRequest request;

   PermissionRationaleDialog(permissions.dispatcher.PermissionRequest var1) {
      super(1);
      this.request = var1;
   }

   @Override
   public Object invoke(Object var1) {
      this.buildDialog((org.jetbrains.anko.AlertBuilder)var1);
      return Unit.INSTANCE;
   }

   public final void buildDialog(org.jetbrains.anko.AlertBuilder<? extends DialogInterface> var1) {
      Intrinsics.checkParameterIsNotNull(var1, "$receiver");
      var1.setTitle("温馨提示");
      var1.setMessage("请提供文件读写权限以便我们进行图片分享");
      AcknowledgeClickListener var10001 = new AcknowledgeClickListener();
      var1.positiveButton("我知道了", (kotlin.jvm.functions.Function1)var10001);
      var1.setCancelable(false);
   }

   final class AcknowledgeClickListener extends Lambda implements kotlin.jvm.functions.Function1 {
      AcknowledgeClickListener() {
         super(1);
      }

      @Override
      public Object invoke(Object var1) {
         this.onAcknowledge((DialogInterface)var1);
         return Unit.INSTANCE;
      }

      public final void onAcknowledge(DialogInterface var1) {
         Intrinsics.checkParameterIsNotNull(var1, "it");
         // Calling proceed() continues the permission request that was paused to show this
         // rationale.
         PermissionRationaleDialog.this.request.proceed();
      }
   }
}

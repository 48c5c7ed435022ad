package com.talnevel.agents.ui.account.invitation;

import android.content.DialogInterface;

import b.c.b.j;
import b.c.b.k;
import b.n;

/**
 * Builds the storage permission rationale dialog; it cannot be cancelled, so the user must confirm
 * before the request goes on.
 */
final class PermissionRationaleDialog extends k implements b.c.a.b_2 {
   final d.a.b_2 request;

   PermissionRationaleDialog(d.a.b_2 var1) {
      super(1);
      this.request = var1;
   }

   @Override
   public Object invoke(Object var1) {
      this.buildDialog((org.b.a.a_2)var1);
      return n.aCZ;
   }

   public final void buildDialog(org.b.a.a_2<? extends DialogInterface> var1) {
      j.c(var1, "$receiver");
      var1.setTitle((CharSequence)"温馨提示");
      var1.setMessage((CharSequence)"请提供文件读写权限以便我们进行图片分享");
      AcknowledgeClickListener var10001 = new AcknowledgeClickListener();
      var1.F("我知道了", (b.c.a.b_2)var10001);
      var1.setCancelable(false);
   }

   final class AcknowledgeClickListener extends k implements b.c.a.b_2 {
      AcknowledgeClickListener() {
         super(1);
      }

      @Override
      public Object invoke(Object var1) {
         this.onAcknowledge((DialogInterface)var1);
         return n.aCZ;
      }

      public final void onAcknowledge(DialogInterface var1) {
         j.c(var1, "it");
         // Confirming continues the pending permission request instead of dropping it.
         PermissionRationaleDialog.this.request.proceed();
      }
   }
}

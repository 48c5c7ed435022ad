package com.talnevel.agents.ui.account.invitation;

import android.content.DialogInterface;

import b.c.b.j;
import b.c.b.k;
import b.n;

/**
 * Dialog button callback that does nothing, used for the cancel button so it only closes the
 * dialog.
 */
final class NoOpDialogClickListener extends k implements b.c.a.b_2 {
   public static final NoOpDialogClickListener INSTANCE = new NoOpDialogClickListener();

   NoOpDialogClickListener() {
      super(1);
   }

   @Override
   public Object invoke(Object var1) {
      this.onDialogClick((DialogInterface)var1);
      return n.aCZ;
   }

   public final void onDialogClick(DialogInterface var1) {
      j.c(var1, "it");
   }
}

/*
 * Anko dialog button callback whose only action is Kotlin's not-null check on the dialog argument.
 * The save-image alert uses the one shared INSTANCE as its cancel button, which then simply
 * closes.
 */
package com.talnevel.agents.ui.account.invitation;

import android.content.DialogInterface;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

final class NoOpDialogClickListener extends Lambda implements kotlin.jvm.functions.Function1 {
   /**
    * Holds no state, so a single instance is reused for every dialog.
    */
   public static final NoOpDialogClickListener INSTANCE = new NoOpDialogClickListener();

   NoOpDialogClickListener() {
      super(1);
   }

   @Override
   public Object invoke(Object var1) {
      this.onDialogClick((DialogInterface)var1);
      return Unit.INSTANCE;
   }

   public final void onDialogClick(DialogInterface var1) {
      Intrinsics.checkParameterIsNotNull(var1, "it");
   }
}

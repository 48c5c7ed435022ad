/*
 * Provides one shared Kotlin one-argument function for dialog buttons that should do nothing
 * except close the dialog.
 */
package com.talnevel.agents.ui.business.user;

import android.content.DialogInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class DismissDialogAction extends Lambda implements Function1 {
   public static final DismissDialogAction INSTANCE = new DismissDialogAction();

   DismissDialogAction() {
      // Arity 1 matches Function1, and invoke returns Unit because a Kotlin function type always
      // has to return a value.
      super(1);
   }

   public final void onDismissClicked(DialogInterface it) {
      // No action besides the default dismissal.
   }

   @Override
   public Object invoke(Object dialog) {
      this.onDismissClicked((DialogInterface)dialog);
      return Unit.INSTANCE;
   }
}

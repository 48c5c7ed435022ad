/*
 * Builds the body of the storage-permission rationale dialog: a single positive button whose click
 * calls proceed on the stored PermissionRequest, which asks the system for the permission again.
 * SplashScreenActivity hands this to the Anko alert builder and makes the dialog non-cancelable,
 * so that button is the only way out.
 */
package com.talnevel.agents.ui.account.splash;

import android.content.DialogInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class PermissionRationale extends Lambda
  implements Function1
{
  final permissions.dispatcher.PermissionRequest request;

  PermissionRationale(permissions.dispatcher.PermissionRequest paramPermissionRequest) { super(1); this.request = paramPermissionRequest; }

  @Override
  public Object invoke(Object o) {
    buildDialog((org.jetbrains.anko.AlertBuilder) o);
    return Unit.INSTANCE;
  }

  public final void buildDialog(org.jetbrains.anko.AlertBuilder<? extends DialogInterface> receiver) {
    Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
    final class ProceedClick extends Lambda implements Function1
    {
      ProceedClick() { super(1); }

      @Override
      public Object invoke(Object o) {
        onClick((DialogInterface) o);
        return Unit.INSTANCE;
      }

      public final void onClick(DialogInterface it)
      {
        Intrinsics.checkParameterIsNotNull(it, "");
        PermissionRationale.this.request.proceed();
      }
    }
    receiver.positiveButton("", (Function1)new ProceedClick());
  }
}

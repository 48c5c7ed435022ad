/*
 * Positive-button action for the bank-phone notice: one shared instance dismisses whatever dialog
 * it is invoked with and returns Unit.
 */
package com.talnevel.agents.ui.account.card;

import android.content.DialogInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class PhoneNoticeDialog$1 extends Lambda implements Function1 {
    public static final PhoneNoticeDialog$1 INSTANCE = new PhoneNoticeDialog$1();

    @Override
    public Object invoke(Object o) {
        dismissDialog((DialogInterface) o);
        return Unit.INSTANCE;
    }

    public final void dismissDialog(DialogInterface dialogInterface) {
        // Passing null instead of a dialog throws instead of dismissing.
        Intrinsics.checkParameterIsNotNull(dialogInterface, "");
        dialogInterface.dismiss();
    }

    PhoneNoticeDialog$1() {
        super(1);
    }
}

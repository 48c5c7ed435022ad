/*
 * A shared dialog-button callback: invoke casts its argument to DialogInterface, calls the empty
 * handleClick and returns Unit.
 */
package com.talnevel.agents.ui.account.integral;

import android.content.DialogInterface;

import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

final class NegativeButtonAction extends Lambda implements kotlin.jvm.functions.Function1 {

    public static final NegativeButtonAction instance = new NegativeButtonAction();

    NegativeButtonAction() {
        super(1);
    }

    @Override
    public Object invoke(Object o) {
        handleClick((DialogInterface) o);
        return Unit.INSTANCE;
    }

    // The button only closes the dialog.
    public final void handleClick(DialogInterface dialogInterface) {
    }
}

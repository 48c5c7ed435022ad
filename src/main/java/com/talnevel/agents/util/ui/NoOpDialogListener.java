/*
 * Supplies one shared Function1 for dialog buttons whose only effect should be closing the dialog.
 * invoke ignores its DialogInterface and returns Unit.
 */
package com.talnevel.agents.util.ui;

import android.content.DialogInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

// Button handler that does nothing beyond letting the dialog close.
final class NoOpDialogListener extends Lambda implements Function1 {
    public static final NoOpDialogListener INSTANCE = new NoOpDialogListener();

    public final void onClick(DialogInterface it) {
    }

    @Override
    public Object invoke(Object dialog) {
        onClick((DialogInterface)dialog);
        return Unit.INSTANCE;
    }

    NoOpDialogListener() {
        // The arity 1 passed to Lambda matches the single DialogInterface argument.
        super(1);
    }
}

/*
 * Stateless callback, shared as one INSTANCE, that dismisses the dialog it receives from an Anko
 * button and returns Unit.
 */
package com.talnevel.agents.ui.business.home.rate;

import android.content.DialogInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class DismissAction extends Lambda implements Function1 {
	public static final DismissAction INSTANCE = new DismissAction();

	@Override
	public Object invoke(Object dialog) {
		this.dismissDialog((DialogInterface) dialog);
		return Unit.INSTANCE;
	}

	public final void dismissDialog(DialogInterface it) {
		it.dismiss();
	}

	DismissAction() {
		super(1);
	}
}

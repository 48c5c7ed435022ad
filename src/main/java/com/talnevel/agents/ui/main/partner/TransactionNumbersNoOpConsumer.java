/*
 * Singleton subscribe handler for the transaction numbers request; it receives the subscription's
 * Disposable and ignores it, so the request is neither tracked nor disposed here.
 */
package com.talnevel.agents.ui.main.partner;

import io.reactivex.disposables.Disposable;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class TransactionNumbersNoOpConsumer extends Lambda implements Function1 {

	public static final TransactionNumbersNoOpConsumer INSTANCE;

	@Override
	public Object invoke(Object o) {
		invoke((Disposable) o);
		return Unit.INSTANCE;
	}

	public final void invoke(Disposable disposable) {
	}

	TransactionNumbersNoOpConsumer() {
		super(1);
	}

	static {
		INSTANCE = new TransactionNumbersNoOpConsumer();
	}
}

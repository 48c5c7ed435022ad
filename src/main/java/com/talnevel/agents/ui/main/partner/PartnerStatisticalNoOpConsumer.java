/*
 * Single shared subscribe handler for the partner statistics request; it accepts the Disposable
 * from the subscription and does nothing with it, returning Unit.INSTANCE to satisfy Function1.
 */
package com.talnevel.agents.ui.main.partner;

import io.reactivex.disposables.Disposable;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class PartnerStatisticalNoOpConsumer extends Lambda implements Function1 {

	public static final PartnerStatisticalNoOpConsumer INSTANCE;

	@Override
	public Object invoke(Object o) {
		invoke((Disposable) o);
		return Unit.INSTANCE;
	}

	public final void invoke(Disposable disposable) {
	}

	PartnerStatisticalNoOpConsumer() {
		super(1);
	}

	static {
		INSTANCE = new PartnerStatisticalNoOpConsumer();
	}
}

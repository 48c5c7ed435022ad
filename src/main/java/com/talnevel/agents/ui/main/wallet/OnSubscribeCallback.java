/*
 * A single shared no-op subscribe handler, created once in the static block and registered by
 * WithdrawalPresenter. Its generic invoke casts the argument to a Disposable, delegates, and
 * returns Unit.
 */
package com.talnevel.agents.ui.main.wallet;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Does nothing when the withdrawal request is subscribed.
 */
final class OnSubscribeCallback extends Lambda implements Function1 {
	public static final OnSubscribeCallback INSTANCE;

	@Override
	public Object invoke(Object arg) {
		this.invoke((io.reactivex.disposables.Disposable) arg);
		return Unit.INSTANCE;
	}

	public final void invoke(io.reactivex.disposables.Disposable it) {
	}

	OnSubscribeCallback() {
		// Passing 1 to the Kotlin Lambda base records that this function takes one argument.
		super(1);
	}

	static {
		OnSubscribeCallback instance = new OnSubscribeCallback();
		INSTANCE = instance;
	}
}

/*
 * Shared do-nothing subscribe callback: it ignores the Disposable it receives and returns Unit,
 * and BalancePresenter reuses the single INSTANCE.
 */
package com.talnevel.agents.ui.business.service.balance;

import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

final class EmptySubscribeCallback extends Lambda implements kotlin.jvm.functions.Function1 {
    @Override
    public Object invoke(Object o) {
        invoke((io.reactivex.disposables.Disposable) o);
        return Unit.INSTANCE;
    }

    public final void invoke(io.reactivex.disposables.Disposable t) {
    }

    EmptySubscribeCallback() {
        // Arity 1: it takes one argument.
        super(1);
    }

    public static final EmptySubscribeCallback INSTANCE = new EmptySubscribeCallback();

}

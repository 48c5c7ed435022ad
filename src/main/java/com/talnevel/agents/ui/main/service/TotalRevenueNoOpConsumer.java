/*
 * Shared subscribe handler for the total revenue request that takes the Disposable, ignores it and
 * returns Unit.
 */
package com.talnevel.agents.ui.main.service;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class TotalRevenueNoOpConsumer extends Lambda<Unit> implements Function1<io.reactivex.disposables.Disposable, Unit> {
    public static final TotalRevenueNoOpConsumer INSTANCE = new TotalRevenueNoOpConsumer();

    @Override
    public Unit invoke(io.reactivex.disposables.Disposable disposable) {
        return Unit.INSTANCE;
    }

    TotalRevenueNoOpConsumer() {
        // The 1 passed up is the function's arity, matching the single Disposable parameter of
        // invoke.
        super(1);
    }
}

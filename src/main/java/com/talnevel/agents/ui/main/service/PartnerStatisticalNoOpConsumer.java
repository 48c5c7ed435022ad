/*
 * Shared subscribe handler for the partner statistics request that takes the Disposable, ignores
 * it and returns Unit.
 */
package com.talnevel.agents.ui.main.service;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class PartnerStatisticalNoOpConsumer extends Lambda<Unit> implements Function1<io.reactivex.disposables.Disposable, Unit> {
    public static final PartnerStatisticalNoOpConsumer INSTANCE = new PartnerStatisticalNoOpConsumer();

    @Override
    public Unit invoke(io.reactivex.disposables.Disposable disposable) {
        return Unit.INSTANCE;
    }

    PartnerStatisticalNoOpConsumer() {
        // The 1 passed up is the function's arity, matching the single Disposable parameter of
        // invoke.
        super(1);
    }
}

package com.talnevel.agents.ui.main.service;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Subscribe hook for the month trading request. The disposable is not used or kept.
 */
final class MonthTradingNoOpConsumer extends Lambda implements Function1<a.a.b.b_2, Unit> {
    public static final MonthTradingNoOpConsumer INSTANCE = new MonthTradingNoOpConsumer();

    @Override
    public Unit invoke(a.a.b.b_2 disposable) {
        return Unit.INSTANCE;
    }

    MonthTradingNoOpConsumer() {
        super(1);
    }
}

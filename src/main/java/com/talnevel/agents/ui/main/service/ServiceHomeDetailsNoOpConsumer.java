package com.talnevel.agents.ui.main.service;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Subscribe hook that ignores the disposable it is given, for the home details request.
 */
final class ServiceHomeDetailsNoOpConsumer extends Lambda implements Function1<a.a.b.b_2, Unit> {
    public static final ServiceHomeDetailsNoOpConsumer INSTANCE = new ServiceHomeDetailsNoOpConsumer();

    @Override
    public Unit invoke(a.a.b.b_2 disposable) {
        return Unit.INSTANCE;
    }

    ServiceHomeDetailsNoOpConsumer() {
        super(1);
    }
}

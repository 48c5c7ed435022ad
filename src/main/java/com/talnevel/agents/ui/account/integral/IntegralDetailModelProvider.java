package com.talnevel.agents.ui.account.integral;

import b.c.b.k;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.talnevel.agents.service.finance.IntegralModel;

final class IntegralDetailModelProvider extends k implements b.c.a.a_2 {
    final IntegralDetailActivity $activity;

    IntegralDetailModelProvider(IntegralDetailActivity activity) {
        super(0);
        this.$activity = activity;
    }

    public final IntegralModel createModel() {
        return new IntegralModel((LifecycleProvider) this.$activity);
    }

    @Override
    public Object invoke() {
        return createModel();
    }
}

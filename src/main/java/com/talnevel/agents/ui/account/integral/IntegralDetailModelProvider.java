/*
 * A Function0 given to kotlin.lazy by IntegralDetailPresenterImpl, so the IntegralModel is built
 * only on first use, with the detail activity cast to an RxLifecycle LifecycleProvider.
 */
package com.talnevel.agents.ui.account.integral;

import kotlin.jvm.internal.Lambda;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.talnevel.agents.service.finance.IntegralModel;

final class IntegralDetailModelProvider extends Lambda implements kotlin.jvm.functions.Function0 {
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

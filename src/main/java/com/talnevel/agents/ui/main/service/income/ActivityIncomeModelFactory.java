/*
 * Deferred constructor that ActivityIncomePresenter passes to kotlin.Lazy, so the IncomeModel
 * shared by its list and total requests is built from the activity only on first read.
 */
package com.talnevel.agents.ui.main.service.income;

import kotlin.jvm.internal.Lambda;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.talnevel.agents.service.finance.IncomeModel;
import com.talnevel.agents.ui.base.UenBaseActivity;

final class ActivityIncomeModelFactory extends Lambda implements kotlin.jvm.functions.Function0 {
    /**
     * Activity captured at construction and used for the model this factory builds.
     */
    final UenBaseActivity $activity;

    ActivityIncomeModelFactory(UenBaseActivity activity) {
        super(0);
        this.$activity = activity;
    }

    @Override
    public Object invoke() {
        return createModel();
    }

    public final IncomeModel createModel() {
        // The cast fails with ClassCastException unless UenBaseActivity implements
        // LifecycleProvider, and that failure surfaces on the first model read.
        return new IncomeModel((LifecycleProvider) this.$activity);
    }
}

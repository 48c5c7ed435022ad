/*
 * Deferred constructor that ActivityIncomeDetailPresenter passes to kotlin.Lazy, so an IncomeModel
 * tied to the activity is built only when the presenter first reads its model.
 */
package com.talnevel.agents.ui.main.service.income;

import kotlin.jvm.internal.Lambda;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.talnevel.agents.service.finance.IncomeModel;
import com.talnevel.agents.ui.base.UenBaseActivity;

final class ActivityIncomeDetailModelFactory extends Lambda implements kotlin.jvm.functions.Function0 {
    /**
     * Activity captured at construction and used for the model this factory builds.
     */
    final UenBaseActivity $activity;

    ActivityIncomeDetailModelFactory(UenBaseActivity activity) {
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

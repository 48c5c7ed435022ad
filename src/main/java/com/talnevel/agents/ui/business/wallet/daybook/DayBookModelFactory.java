/*
 * Builds the day-book service when invoked: this no-argument function casts the captured activity
 * to LifecycleProvider and creates a new DayBookService. DayBookPresenter feeds it to a lazy
 * holder, so the service is created on first use.
 */
package com.talnevel.agents.ui.business.wallet.daybook;

import kotlin.jvm.internal.Lambda;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.talnevel.agents.service.finance.DayBookService;
import com.talnevel.agents.ui.base.UenBaseActivity;

final class DayBookModelFactory extends Lambda implements kotlin.jvm.functions.Function0 {
    final UenBaseActivity activity;

    @Override
    public Object invoke() {
        return createDayBookService();
    }

    public final DayBookService createDayBookService() {
        return new DayBookService((LifecycleProvider) this.activity);
    }

    DayBookModelFactory(UenBaseActivity uenBaseActivity) {
        super(0);
        this.activity = uenBaseActivity;
    }
}

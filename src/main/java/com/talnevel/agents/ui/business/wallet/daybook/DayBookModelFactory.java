package com.talnevel.agents.ui.business.wallet.daybook;

import b.c.b.k;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.talnevel.agents.service.finance.DayBookService;
import com.talnevel.agents.ui.base.UenBaseActivity;

/**
 * Zero-argument factory for lazy creation of the day-book service, tied to the activity's
 * lifecycle.
 */
final class DayBookModelFactory extends k implements b.c.a.a_2 {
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

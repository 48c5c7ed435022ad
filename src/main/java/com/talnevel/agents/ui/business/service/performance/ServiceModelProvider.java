/*
 * Builds an OrgReportServiceImpl from the stored activity. PerformancePresenter wraps it in lazy,
 * so it runs once, on first service access.
 */
package com.talnevel.agents.ui.business.service.performance;

import kotlin.jvm.internal.Lambda;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.talnevel.agents.service.finance.OrgReportServiceImpl;
import com.talnevel.agents.ui.base.UenBaseActivity;

final class ServiceModelProvider extends Lambda<OrgReportServiceImpl> implements kotlin.jvm.functions.Function0<OrgReportServiceImpl> {
    @Override
    public final OrgReportServiceImpl invoke() {
        // The cast throws ClassCastException unless the activity implements LifecycleProvider.
        return new OrgReportServiceImpl((LifecycleProvider) this.activity);
    }

    ServiceModelProvider(UenBaseActivity activity) {
        super(0);
        this.activity = activity;
    }

    final UenBaseActivity activity;
}

/*
 * Deferred constructor for UserPresenter's service model: invoke builds an OrgReportServiceImpl
 * from the fragment, and kotlin.Lazy calls it once, on the first read.
 */
package com.talnevel.agents.ui.main.user;

import kotlin.jvm.internal.Lambda;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.talnevel.agents.service.finance.OrgReportServiceImpl;

final class ServiceModelFactory extends Lambda<OrgReportServiceImpl> implements kotlin.jvm.functions.Function0<OrgReportServiceImpl> {
    final UserFragment $fragment;

    ServiceModelFactory(UserFragment fragment) {
        super(0);
        this.$fragment = fragment;
    }

    @Override
    public final OrgReportServiceImpl invoke() {
        // The fragment is passed on as a LifecycleProvider; the cast fails if UserFragment does
        // not implement it.
        return new OrgReportServiceImpl((LifecycleProvider) this.$fragment);
    }
}

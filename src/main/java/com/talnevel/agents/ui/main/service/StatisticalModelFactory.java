/*
 * Builds an OrgReportServiceImpl bound to a StatisticalTradingFragment's lifecycle when invoked.
 * StatisticalTradingPresenter wraps it in a Lazy, so the service is created only on first use.
 */
package com.talnevel.agents.ui.main.service;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.talnevel.agents.service.finance.OrgReportServiceImpl;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// 延迟创建绑定到 Fragment 生命周期的服务模型
final class StatisticalModelFactory extends Lambda<OrgReportServiceImpl> implements Function0<OrgReportServiceImpl> {
    final StatisticalTradingFragment fragment;

    StatisticalModelFactory(StatisticalTradingFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final OrgReportServiceImpl invoke() {
        // StatisticalTradingFragment must be a LifecycleProvider; otherwise this cast fails with
        // ClassCastException on first model access.
        LifecycleProvider lifecycleProvider = (LifecycleProvider) this.fragment;
        return new OrgReportServiceImpl(lifecycleProvider);
    }
}

/*
 * Builds an OrgReportServiceImpl tied to the given fragment's lifecycle when invoked.
 * ServicePresenter wraps it in a Lazy, so the service is created on first use rather than at
 * construction.
 */
package com.talnevel.agents.ui.main.service;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.talnevel.agents.service.finance.OrgReportServiceImpl;
import com.talnevel.agents.ui.base.UenBaseFragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// 延迟创建绑定到 Fragment 生命周期的服务模型
final class ServiceModelFactory extends Lambda<OrgReportServiceImpl> implements Function0<OrgReportServiceImpl> {
    final UenBaseFragment fragment;

    ServiceModelFactory(UenBaseFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final OrgReportServiceImpl invoke() {
        // The fragment must also be a LifecycleProvider; otherwise this cast throws
        // ClassCastException the first time the model is requested.
        LifecycleProvider lifecycleProvider = (LifecycleProvider) this.fragment;
        return new OrgReportServiceImpl(lifecycleProvider);
    }
}

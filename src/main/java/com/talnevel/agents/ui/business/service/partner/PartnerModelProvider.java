/*
 * Zero-argument Kotlin function object that builds a new partner organisation service for the
 * activity it was given; the presenter wraps it in a Lazy, so the service is built on first use.
 */
package com.talnevel.agents.ui.business.service.partner;

import kotlin.jvm.internal.Lambda;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.talnevel.agents.service.finance.PartnerOrgServiceImpl;
import com.talnevel.agents.ui.base.UenBaseActivity;

final class PartnerModelProvider extends Lambda implements kotlin.jvm.functions.Function0 {
    final UenBaseActivity activity;

    @Override
    public Object invoke() {
        return createPartnerService();
    }

    public final PartnerOrgServiceImpl createPartnerService() {
        return new PartnerOrgServiceImpl((LifecycleProvider) this.activity);
    }

    PartnerModelProvider(UenBaseActivity uenBaseActivity) {
        // Arity 0 matches the Function0 interface this class implements.
        super(0);
        this.activity = uenBaseActivity;
    }
}

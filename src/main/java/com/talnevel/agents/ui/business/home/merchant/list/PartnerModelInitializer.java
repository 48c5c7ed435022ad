/*
 * Supplies the partner model for a lazy delegate: invoke builds a new PartnerOrgServiceImpl with
 * the captured activity as its LifecycleProvider. Each invoke makes a fresh instance, so single
 * creation relies on the lazy wrapper.
 */
package com.talnevel.agents.ui.business.home.merchant.list;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.talnevel.agents.service.finance.PartnerOrgServiceImpl;
import com.talnevel.agents.ui.base.UenBaseActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class PartnerModelInitializer extends Lambda implements Function0 {
    final UenBaseActivity activity;

    @Override
    public Object invoke() {
        return createPartnerModel();
    }

    public final PartnerOrgServiceImpl createPartnerModel() {
        return new PartnerOrgServiceImpl((LifecycleProvider) this.activity);
    }

    PartnerModelInitializer(UenBaseActivity activity) {
        super(0);
        this.activity = activity;
    }
}

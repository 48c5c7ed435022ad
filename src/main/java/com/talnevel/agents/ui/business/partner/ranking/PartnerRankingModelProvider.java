/*
 * Supplies the partner service for PartnerRankingPresenter's lazy delegate: each invoke builds a
 * new PartnerOrgServiceImpl tied to the given activity as its lifecycle provider.
 */
package com.talnevel.agents.ui.business.partner.ranking;

import kotlin.jvm.internal.Lambda;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.talnevel.agents.service.finance.PartnerOrgServiceImpl;
import com.talnevel.agents.ui.base.UenBaseActivity;

final class PartnerRankingModelProvider extends Lambda implements kotlin.jvm.functions.Function0 {
    public final PartnerOrgServiceImpl createPartnerModel() {
        return new PartnerOrgServiceImpl((LifecycleProvider) this.activity);
    }

    final UenBaseActivity activity;

    @Override
    public Object invoke() {
        return createPartnerModel();
    }

    PartnerRankingModelProvider(UenBaseActivity activity) {
        // Arity 0 marks this as a function that takes no arguments.
        super(0);
        this.activity = activity;
    }
}

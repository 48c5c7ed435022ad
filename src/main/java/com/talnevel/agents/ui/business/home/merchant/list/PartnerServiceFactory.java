/*
 * Builds the service behind MerchantOrSubOrgPresenter's lazy partner model. Each invoke creates a
 * new PartnerOrgServiceImpl with the activity as its LifecycleProvider.
 */
package com.talnevel.agents.ui.business.home.merchant.list;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.talnevel.agents.service.finance.PartnerOrgServiceImpl;
import com.talnevel.agents.ui.base.UenBaseActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class PartnerServiceFactory extends Lambda implements Function0 {
    final UenBaseActivity activity;

    public Object invoke() {
        return createPartnerService();
    }


    public final PartnerOrgServiceImpl createPartnerService() {
        // The cast throws ClassCastException if the activity does not implement LifecycleProvider.
        LifecycleProvider provider = (LifecycleProvider) activity;
        return new PartnerOrgServiceImpl(provider);
    }

    PartnerServiceFactory(UenBaseActivity activity) {
        super(0);
        this.activity = activity;
    }
}

/*
 * Builds the service behind MerchantOrSubOrgPresenter's lazy merchant model. Each invoke creates a
 * new MerchantHttpService bound to the activity as its LifecycleProvider.
 */
package com.talnevel.agents.ui.business.home.merchant.list;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.talnevel.agents.service.finance.MerchantHttpService;
import com.talnevel.agents.ui.base.UenBaseActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class MerchantServiceFactory extends Lambda implements Function0 {
    final UenBaseActivity activity;

    public Object invoke() {
        return createMerchantService();
    }


    public final MerchantHttpService createMerchantService() {
        // The cast throws ClassCastException if the activity is not a LifecycleProvider.
        LifecycleProvider provider = (LifecycleProvider) activity;
        return new MerchantHttpService(provider);
    }

    MerchantServiceFactory(UenBaseActivity activity) {
        super(0);
        this.activity = activity;
    }
}

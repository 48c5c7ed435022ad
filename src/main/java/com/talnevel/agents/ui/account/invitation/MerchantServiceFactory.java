/*
 * Zero-argument Kotlin function used as the lazy initializer in InvitationJoinPresenter; the
 * super(0) call declares its arity. Each invoke builds a new MerchantHttpService for the captured
 * activity, so the service is reused only because the lazy holder caches it.
 */
package com.talnevel.agents.ui.account.invitation;

import kotlin.jvm.internal.Lambda;

import com.talnevel.agents.service.finance.MerchantHttpService;
import com.talnevel.agents.ui.base.UenBaseActivity;

final class MerchantServiceFactory extends Lambda implements kotlin.jvm.functions.Function0 {

    final UenBaseActivity activity;

    @Override
    public Object invoke() {
        return createMerchantService();
    }

    public final MerchantHttpService createMerchantService() {
        return new MerchantHttpService(this.activity);
    }

    MerchantServiceFactory(UenBaseActivity uenBaseActivity) {
        super(0);
        this.activity = uenBaseActivity;
    }
}

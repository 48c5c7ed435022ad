/*
 * Supplies the merchant model for the presenter's lazy holder: each invoke builds a new
 * MerchantHttpService bound to the captured activity as its lifecycle provider.
 */
package com.talnevel.agents.ui.business.service.merchant;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.talnevel.agents.service.finance.MerchantHttpService;
import com.talnevel.agents.ui.base.UenBaseActivity;

final class MerchantModelFactory extends Lambda<MerchantHttpService> implements Function0<MerchantHttpService> {
    final UenBaseActivity $activity;

    MerchantModelFactory(UenBaseActivity $receiver) {
        // Declares the function as taking no arguments.
        super(0);
        this.$activity = $receiver;
    }

    @Override
    public final MerchantHttpService invoke() {
        // Each invoke builds a fresh service; the sharing happens only in the caller's lazy
        // holder.
        return new MerchantHttpService((LifecycleProvider) this.$activity);
    }
}

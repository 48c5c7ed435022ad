/*
 * Creates a BankService tied to an AuthSecondFragment's lifecycle when it is invoked as a
 * zero-argument function, serving as the lazy initializer for the bank model.
 */
package com.talnevel.agents.ui.business.money.register.register;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.talnevel.agents.service.finance.BankService;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import org.jetbrains.annotations.NotNull;

final class BankModelFactory extends Lambda implements Function0 {
    final AuthSecondFragment fragment;

    @Override
    public Object invoke() {
        return this.createBankModel();
    }

    @NotNull
    public final BankService createBankModel() {
        // The cast needs the fragment to be a LifecycleProvider, or it throws ClassCastException.
        return new BankService((LifecycleProvider) this.fragment);
    }

    BankModelFactory(AuthSecondFragment fragment) {
        // Arity 0 matches the Function0 this class implements.
        super(0);
        this.fragment = fragment;
    }
}

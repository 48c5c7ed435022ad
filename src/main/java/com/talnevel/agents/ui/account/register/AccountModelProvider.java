/*
 * Supplies an AccountModel tied to the register fragment's lifecycle, as a zero-argument Kotlin
 * function, so that a lazy holder can build the model on first use and not when the presenter is
 * constructed.
 */
package com.talnevel.agents.ui.account.register;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.talnevel.agents.service.finance.AccountModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class AccountModelProvider extends Lambda implements Function0 {
    final RegisterSecondNewFragment fragment;

    @Override
    public Object invoke() {
        return createAccountModel();
    }

    public final AccountModel createAccountModel() {
        return new AccountModel((LifecycleProvider) this.fragment);
    }

    AccountModelProvider(RegisterSecondNewFragment registerSecondNewFragment) {
        super(0);
        this.fragment = registerSecondNewFragment;
    }
}

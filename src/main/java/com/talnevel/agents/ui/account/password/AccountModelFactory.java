/*
 * Supplies the account model on demand: invoke() builds a new AccountModel from the held
 * ForgetPwdActivity cast to LifecycleProvider. The presenter wraps it in a Kotlin lazy, so it runs
 * at most once per presenter.
 */
package com.talnevel.agents.ui.account.password;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.talnevel.agents.service.finance.AccountModel;

/**
 * Lazily creates the account model bound to the activity's lifecycle.
 */
final class AccountModelFactory extends Lambda implements Function0 {

    final ForgetPwdActivity activity;

    public final AccountModel createAccountModel() {
        return new AccountModel((LifecycleProvider) this.activity);
    }

    AccountModelFactory(ForgetPwdActivity activity) {
        // Arity 0 matches Function0's no-argument invoke.
        super(0);
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        return createAccountModel();
    }
}

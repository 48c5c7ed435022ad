/*
 * Function given to BalancePresenter's lazy delegate; each invoke builds a new AccountModel tied
 * to the BalanceActivity as its lifecycle provider.
 */
package com.talnevel.agents.ui.business.service.balance;

import kotlin.jvm.internal.Lambda;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.talnevel.agents.service.finance.AccountModel;

final class BalanceAccountModelProvider extends Lambda implements kotlin.jvm.functions.Function0 {
    public final AccountModel createAccountModel() {
        return new AccountModel((LifecycleProvider) this.activity);
    }

    final BalanceActivity activity;

    @Override
    public Object invoke() {
        return createAccountModel();
    }

    BalanceAccountModelProvider(BalanceActivity activity) {
        // Arity 0: it takes no arguments.
        super(0);
        this.activity = activity;
    }
}

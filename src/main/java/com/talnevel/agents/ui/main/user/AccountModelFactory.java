/*
 * Deferred constructor that UserPresenter passes to kotlin.Lazy, creating an AccountModel tied to
 * the user fragment the first time that lazy value is read.
 */
package com.talnevel.agents.ui.main.user;

import kotlin.jvm.internal.Lambda;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.talnevel.agents.service.finance.AccountModel;

final class AccountModelFactory extends Lambda implements kotlin.jvm.functions.Function0 {
    final UserFragment $fragment;

    AccountModelFactory(UserFragment fragment) {
        super(0);
        this.$fragment = fragment;
    }

    @Override
    public Object invoke() {
        return createModel();
    }

    public final AccountModel createModel() {
        // Casting the fragment fails with ClassCastException unless UserFragment implements
        // LifecycleProvider.
        return new AccountModel((LifecycleProvider) this.$fragment);
    }
}

/*
 * Builds an AccountModel bound to a fragment's lifecycle when it is invoked as a zero-argument
 * function, so it can serve as the initializer of a Kotlin lazy value.
 */
package com.talnevel.agents.ui.business.money.register.register;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.talnevel.agents.ui.base.UenBaseFragment;
import com.talnevel.agents.service.finance.AccountModel;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import org.jetbrains.annotations.NotNull;

final class AccountModelFactory extends Lambda implements Function0 {
    final UenBaseFragment fragment;

    @Override
    public Object invoke() {
        return this.createAccountModel();
    }

    @NotNull
    public final AccountModel createAccountModel() {
        // The cast requires the fragment to implement LifecycleProvider; otherwise it throws
        // ClassCastException on first use.
        return new AccountModel((LifecycleProvider) this.fragment);
    }

    AccountModelFactory(UenBaseFragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}

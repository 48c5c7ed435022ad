package com.talnevel.agents.ui.business.money.register.register;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.talnevel.agents.service.finance.AccountModel;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Builds the account model lazily, tied to the fragment's lifecycle so its requests can be bound
 * to it.
 */
final class AccountModelFactory extends Lambda implements Function0 {

    final ShopInfoFirstFragment fragment;

    @Override
    public Object invoke() {
        return createAccountModel();
    }

    public final AccountModel createAccountModel() {
        // The fragment is cast to LifecycleProvider; this throws if the fragment does not
        // implement it.
        return new AccountModel((LifecycleProvider)fragment);
    }

    AccountModelFactory(ShopInfoFirstFragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}

/*
 * Builds a WithdrawalApi with the given WithdrawActivity as its lifecycle provider, and only when
 * invoke is called, so it can serve as the factory of a lazy value.
 */
package com.talnevel.agents.ui.business.service.balance.withdraw;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.talnevel.agents.service.finance.WithdrawalApi;

/**
 * 延迟创建提现服务
 */
final class ServiceFactory extends Lambda implements Function0 {
    final WithdrawActivity activity;

    @Override
    public Object invoke() {
        return createService();
    }

    public final WithdrawalApi createService() {
        // The cast needs WithdrawActivity to be a LifecycleProvider; otherwise it throws a
        // ClassCastException.
        return new WithdrawalApi((LifecycleProvider) this.activity);
    }

    ServiceFactory(WithdrawActivity $outer) {
        // Arity 0: the function takes no arguments.
        super(0);
        this.activity = $outer;
    }
}

/*
 * Deferred constructor that UserPresenter passes to kotlin.Lazy, creating an IntegralModel tied to
 * the user fragment the first time that lazy value is read.
 */
package com.talnevel.agents.ui.main.user;

import kotlin.jvm.internal.Lambda;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.talnevel.agents.service.finance.IntegralModel;

final class IntegralModelFactory extends Lambda implements kotlin.jvm.functions.Function0 {
    final UserFragment $fragment;

    IntegralModelFactory(UserFragment fragment) {
        super(0);
        this.$fragment = fragment;
    }

    @Override
    public Object invoke() {
        return createModel();
    }

    public final IntegralModel createModel() {
        // Casting the fragment fails with ClassCastException unless UserFragment implements
        // LifecycleProvider.
        return new IntegralModel((LifecycleProvider) this.$fragment);
    }
}

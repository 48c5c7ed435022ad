package com.talnevel.agents.ui.business.money.register.register;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.talnevel.agents.service.finance.AuthModel;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import org.jetbrains.annotations.NotNull;

/**
 * Supplies the lazy authModel. It creates an AuthModel tied to the fragment's lifecycle, at
 * most once per presenter.
 */
final class AuthModelFactory extends Lambda implements Function0<AuthModel> {
    final AuthSecondFragment fragment;

    @Override
    public Object invoke() {
        return this.createAuthModel();
    }

    @NotNull
    public final AuthModel createAuthModel() {
        // The cast fails at first use if the fragment is not a LifecycleProvider.
        return new AuthModel((LifecycleProvider) this.fragment);
    }

    AuthModelFactory(AuthSecondFragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}

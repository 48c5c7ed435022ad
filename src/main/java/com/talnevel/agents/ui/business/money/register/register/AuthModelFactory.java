/*
 * Supplies the auth model to the presenter's lazy holder. Invoking it builds a new AuthModel with
 * the stored fragment as its lifecycle provider; each invoke makes a fresh instance, and the lazy
 * holder limits this to one call.
 */
package com.talnevel.agents.ui.business.money.register.register;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.talnevel.agents.ui.base.UenBaseFragment;
import com.talnevel.agents.service.finance.AuthModel;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class AuthModelFactory extends Lambda implements Function0 {
    final UenBaseFragment fragment;

    @Override
    public Object invoke() {
        return createAuthService();
    }

    @NotNull
    public final AuthModel createAuthService() {
        return new AuthModel((LifecycleProvider)this.fragment);
    }

    AuthModelFactory(UenBaseFragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}

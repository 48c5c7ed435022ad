/*
 * Shared subscribe handler that does nothing: it receives the Disposable, ignores it and returns
 * Unit, for requests that show no loading indicator.
 */
package com.talnevel.agents.ui.business.money.auth;

import io.reactivex.disposables.Disposable;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

final class EmptyLoadingCallback implements Function1 {
    /**
     * One instance is enough because the handler holds no state.
     */
    public static final EmptyLoadingCallback EMPTY = new EmptyLoadingCallback();

    final void onInvoke(Disposable it) {
        // Nothing to do on subscribe.
    }


    EmptyLoadingCallback() {
    }

    public Object invoke(Object value) {
        this.onInvoke((Disposable) value);
        return Unit.INSTANCE;
    }
}

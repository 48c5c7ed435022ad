/*
 * Subscribe handler that ignores the Disposable it receives, so requests using it show no loading
 * indicator. It keeps no state, so the single shared INSTANCE serves every caller.
 */
package com.talnevel.agents.ui.business.home.merchantRate;

import io.reactivex.disposables.Disposable;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class NoOpLoadingSubscriber extends Lambda implements Function1 {
    public static final NoOpLoadingSubscriber INSTANCE = new NoOpLoadingSubscriber();

    @Override
    public Object invoke(Object o) {
        invoke((Disposable) o);
        return Unit.INSTANCE;
    }

    NoOpLoadingSubscriber() {
        super(1);
    }

    public final void invoke(Disposable disposable) {
    }
}

/*
 * Start callback for MainPresenter.refreshPushMessage that ignores the disposable, so the request
 * begins with no loading UI.
 */
package com.talnevel.agents.ui.main;

import io.reactivex.disposables.Disposable;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class NoOpStartHandler extends Lambda implements Function1 {
    public static final NoOpStartHandler INSTANCE = new NoOpStartHandler();

    @Override
    public Object invoke(Object o) {
        // Bridge for the generic Function1 call; it always returns Unit.
        invoke((Disposable) o);
        return Unit.INSTANCE;
    }

    NoOpStartHandler() {
        super(1);
    }

    public final void invoke(Disposable it) {
    }
}

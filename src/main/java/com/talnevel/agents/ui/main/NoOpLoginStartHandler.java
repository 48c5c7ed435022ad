/*
 * Start callback for MainPresenter.queryAgentInfo that ignores the disposable, so the login begins
 * with no loading UI.
 */
package com.talnevel.agents.ui.main;

import io.reactivex.disposables.Disposable;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class NoOpLoginStartHandler extends Lambda implements Function1 {
    public static final NoOpLoginStartHandler INSTANCE = new NoOpLoginStartHandler();

    @Override
    public Object invoke(Object o) {
        // Casts to Disposable; a null argument passes the cast.
        invoke((Disposable) o);
        return Unit.INSTANCE;
    }

    NoOpLoginStartHandler() {
        super(1);
    }

    public final void invoke(Disposable it) {
    }
}

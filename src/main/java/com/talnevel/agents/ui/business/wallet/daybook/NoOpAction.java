/*
 * Shared subscribe callback that ignores the Disposable it receives; DayBookPresenter uses it for
 * the month-summary request, so no loading indicator appears there.
 */
package com.talnevel.agents.ui.business.wallet.daybook;

import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

final class NoOpAction extends Lambda implements kotlin.jvm.functions.Function1 {
    public static final NoOpAction INSTANCE = new NoOpAction();

    @Override
    public Object invoke(Object o) {
        invoke((io.reactivex.disposables.Disposable) o);
        return Unit.INSTANCE;
    }

    public final void invoke(io.reactivex.disposables.Disposable it) {
    }

    NoOpAction() {
        super(1);
    }
}

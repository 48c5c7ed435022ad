/*
 * Fills the onSubscribe hook of the timely message list request with one shared, stateless
 * callback that does nothing, so that list shows no loading indicator when a request starts.
 */
package com.talnevel.agents.ui.business.user.message;

import io.reactivex.disposables.Disposable;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class TimelyListNoopCallback extends Lambda implements Function1 {
    public static final TimelyListNoopCallback INSTANCE = new TimelyListNoopCallback();

    TimelyListNoopCallback() {
        super(1);
    }

    /**
     * Casts its argument to Disposable, so any other type throws ClassCastException; it always
     * returns Unit.
     */
    public final Object invoke(Object o) {
        invoke((Disposable) o);
        return Unit.INSTANCE;
    }

    // Does nothing when the request starts.
    public final void invoke(Disposable disposable) {
    }
}

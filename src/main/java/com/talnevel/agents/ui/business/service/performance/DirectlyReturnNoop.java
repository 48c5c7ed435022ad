/*
 * Function object that takes a Disposable, ignores it and returns Unit. PerformancePresenter uses
 * its shared INSTANCE as the subscribe handler for direct-return requests.
 */
package com.talnevel.agents.ui.business.service.performance;

import kotlin.jvm.internal.Lambda;

final class DirectlyReturnNoop extends Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function1<io.reactivex.disposables.Disposable, kotlin.Unit> {
    public final kotlin.Unit invoke(io.reactivex.disposables.Disposable it) {
        return kotlin.Unit.INSTANCE;
    }

    public final static DirectlyReturnNoop INSTANCE = new DirectlyReturnNoop();

    DirectlyReturnNoop() {
        super(1);
    }
}

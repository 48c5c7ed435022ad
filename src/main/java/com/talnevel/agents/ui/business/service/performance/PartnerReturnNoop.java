/*
 * Ignores the Disposable it receives and returns Unit. Its single shared INSTANCE is the subscribe
 * handler when PerformancePresenter loads partner-return data.
 */
package com.talnevel.agents.ui.business.service.performance;

import kotlin.jvm.internal.Lambda;

final class PartnerReturnNoop extends Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function1<io.reactivex.disposables.Disposable, kotlin.Unit> {
    public final kotlin.Unit invoke(io.reactivex.disposables.Disposable it) {
        return kotlin.Unit.INSTANCE;
    }

    public static final PartnerReturnNoop INSTANCE = new PartnerReturnNoop();

    PartnerReturnNoop() {
        super(1);
    }
}

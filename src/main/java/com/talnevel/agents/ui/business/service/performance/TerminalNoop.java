/*
 * Returns Unit and ignores the Disposable passed in. Its INSTANCE is the subscribe handler
 * PerformancePresenter sets for terminal requests.
 */
package com.talnevel.agents.ui.business.service.performance;

import kotlin.jvm.internal.Lambda;

final class TerminalNoop extends Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function1<io.reactivex.disposables.Disposable, kotlin.Unit> {
    public final kotlin.Unit invoke(io.reactivex.disposables.Disposable it) {
        return kotlin.Unit.INSTANCE;
    }

    public static final TerminalNoop INSTANCE = new TerminalNoop();

    TerminalNoop() {
        super(1);
    }
}

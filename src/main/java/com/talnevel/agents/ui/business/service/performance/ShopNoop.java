/*
 * Ignores its Disposable argument and returns Unit. PerformancePresenter passes the shared
 * INSTANCE as the subscribe handler for shop requests.
 */
package com.talnevel.agents.ui.business.service.performance;

import kotlin.jvm.internal.Lambda;

final class ShopNoop extends Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function1<io.reactivex.disposables.Disposable, kotlin.Unit> {
    public final kotlin.Unit invoke(io.reactivex.disposables.Disposable it) {
        return kotlin.Unit.INSTANCE;
    }

    public static final ShopNoop INSTANCE = new ShopNoop();

    ShopNoop() {
        super(1);
    }
}

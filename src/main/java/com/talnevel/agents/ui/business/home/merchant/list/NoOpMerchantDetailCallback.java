/*
 * Supplies one shared callback that ignores the Disposable passed to it when the merchant detail
 * request subscribes. The activity installs INSTANCE as that request's onSubscribe handler.
 */
package com.talnevel.agents.ui.business.home.merchant.list;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Subscription callback for the merchant detail request; does nothing.
 */
final class NoOpMerchantDetailCallback extends Lambda implements Function1 {
    public static final NoOpMerchantDetailCallback INSTANCE;

    /**
     * The untyped entry point casts its argument to Disposable and returns Unit.
     */
    public Object invoke(Object value) {
        this.invoke((io.reactivex.disposables.Disposable) value);
        return Unit.INSTANCE;
    }

    public final void invoke(io.reactivex.disposables.Disposable it) {
    }

    NoOpMerchantDetailCallback() {
        // Arity 1 matches the single Disposable argument.
        super(1);
    }

    static {
        NoOpMerchantDetailCallback instance = new NoOpMerchantDetailCallback();
        INSTANCE = instance;
    }
}

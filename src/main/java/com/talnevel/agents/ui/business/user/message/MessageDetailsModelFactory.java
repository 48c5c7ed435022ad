/*
 * Supplies the service for the message details screen. The presenter wraps an instance in
 * LazyKt.lazy, which runs invoke once on first access and keeps the MessageServiceImpl it returns.
 */
package com.talnevel.agents.ui.business.user.message;

import com.trello.rxlifecycle2.LifecycleProvider;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.talnevel.agents.service.finance.MessageServiceImpl;

final class MessageDetailsModelFactory extends Lambda implements Function0 {
    final MessageDetailsActivity val$activity;

    public final MessageServiceImpl createMessageModel() {
        // The activity must implement LifecycleProvider; if it does not, this cast throws
        // ClassCastException on the presenter's first request rather than at construction.
        return new MessageServiceImpl((LifecycleProvider) this.val$activity);
    }

    MessageDetailsModelFactory(MessageDetailsActivity messageDetailsActivity) {
        super(0);
        this.val$activity = messageDetailsActivity;
    }

    public final Object invoke() {
        return createMessageModel();
    }
}

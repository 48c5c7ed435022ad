/*
 * Builds the MessageServiceImpl behind TimelyMessageListPresenter's Lazy, which calls invoke once
 * on first use and keeps the result. The TimelyMessageActivity passed in becomes the service's
 * LifecycleProvider.
 */
package com.talnevel.agents.ui.business.user.message;

import com.trello.rxlifecycle2.LifecycleProvider;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.talnevel.agents.service.finance.MessageServiceImpl;

final class TimelyMessageModelFactory extends Lambda implements Function0 {
    final TimelyMessageActivity val$activity;

    public final MessageServiceImpl createMessageModel() {
        // Throws ClassCastException on first use if the activity does not implement
        // LifecycleProvider.
        return new MessageServiceImpl((LifecycleProvider) this.val$activity);
    }

    TimelyMessageModelFactory(TimelyMessageActivity timelyMessageActivity) {
        super(0);
        this.val$activity = timelyMessageActivity;
    }

    public final Object invoke() {
        return createMessageModel();
    }
}

/*
 * Builds the MessageServiceImpl behind OfficialMessageListPresenter's Lazy, which calls invoke
 * once on first use and keeps the result. The OfficialMessageActivity passed in becomes the
 * service's LifecycleProvider.
 */
package com.talnevel.agents.ui.business.user.message;

import com.trello.rxlifecycle2.LifecycleProvider;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.talnevel.agents.service.finance.MessageServiceImpl;

final class OfficialMessageModelFactory extends Lambda implements Function0 {
    final OfficialMessageActivity val$activity;

    public final MessageServiceImpl createMessageModel() {
        // Throws ClassCastException on first use if the activity does not implement
        // LifecycleProvider.
        return new MessageServiceImpl((LifecycleProvider) this.val$activity);
    }

    OfficialMessageModelFactory(OfficialMessageActivity officialMessageActivity) {
        super(0);
        this.val$activity = officialMessageActivity;
    }

    public final Object invoke() {
        return createMessageModel();
    }
}

/*
 * Supplies a MessageServiceImpl, built from the stored fragment cast to a LifecycleProvider;
 * MoneyPresenter passes it to a Kotlin lazy, so the service is created on the first message
 * request.
 */
package com.talnevel.agents.ui.main.money;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.talnevel.agents.service.finance.MessageServiceImpl;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class MessageModelProvider extends Lambda<MessageServiceImpl> implements Function0<MessageServiceImpl> {
    final MoneyFragment activity;

    MessageModelProvider(MoneyFragment activity) {
        // Arity zero matches Function0's argument-free invoke.
        super(0);
        this.activity = activity;
    }

    public final MessageServiceImpl createMessageModel() {
        return new MessageServiceImpl((LifecycleProvider) this.activity);
    }

    @Override
    public MessageServiceImpl invoke() {
        return this.createMessageModel();
    }
}

/*
 * Supplies the message service on demand: invoking this no-argument function builds a new
 * MessageServiceImpl bound to the stored activity. The presenter hands it to a lazy holder, so it
 * runs once, on first use.
 */
package com.talnevel.agents.ui.business.user.message.setting;

import kotlin.jvm.internal.Lambda;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.talnevel.agents.service.finance.MessageServiceImpl;
import com.talnevel.agents.ui.base.UenBaseActivity;

final class MessageModelFactory extends Lambda implements kotlin.jvm.functions.Function0 {
    final UenBaseActivity activity;

    @Override
    public Object invoke() {
        return createMessageService();
    }

    public final MessageServiceImpl createMessageService() {
        // The activity must implement LifecycleProvider, or this cast throws ClassCastException.
        return new MessageServiceImpl((LifecycleProvider) this.activity);
    }

    MessageModelFactory(UenBaseActivity uenBaseActivity) {
        super(0);
        this.activity = uenBaseActivity;
    }
}

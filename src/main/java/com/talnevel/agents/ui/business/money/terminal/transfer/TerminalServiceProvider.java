/*
 * Zero-argument function that builds a TerminalServiceImpl bound to the stored activity, cast to a
 * LifecycleProvider; invoke delegates to createTerminalService, so every call creates a new
 * instance, and TransferRecordPresenter uses it as a lazy initializer.
 */
package com.talnevel.agents.ui.business.money.terminal.transfer;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.talnevel.agents.service.finance.TerminalServiceImpl;
import com.talnevel.agents.ui.base.UenBaseActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class TerminalServiceProvider extends Lambda  implements Function0 {
    @Override
    public Object invoke() {
        return this.createTerminalService();
    }

    public final TerminalServiceImpl createTerminalService() {
        return new TerminalServiceImpl((LifecycleProvider<?>) this.activity);
    }

    TerminalServiceProvider(UenBaseActivity activity) {
        super(0);
        this.activity = activity;
    }

    final UenBaseActivity activity;
}

/*
 * Supplies the terminal data model lazily. As a zero-argument Kotlin function, invoke builds a new
 * TerminalServiceImpl bound to the held activity, so a Lazy can put off creating it until first
 * use.
 */
package com.talnevel.agents.ui.business.service.terminal;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.talnevel.agents.service.finance.TerminalServiceImpl;
import com.talnevel.agents.ui.base.UenBaseActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * <p>Title:TerminalModelFactory </p>
 */
final class TerminalModelFactory extends Lambda<TerminalServiceImpl> implements Function0<TerminalServiceImpl> {

    private final UenBaseActivity activity;

    TerminalModelFactory(UenBaseActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public TerminalServiceImpl invoke() {
        return createModel();
    }

    public final TerminalServiceImpl createModel() {
        // The cast needs the activity to be a LifecycleProvider at runtime.
        return new TerminalServiceImpl((LifecycleProvider) activity);
    }
}

package com.talnevel.agents.ui.business.wallet.daybook;

import b.c.b.k;
import b.n;

/**
 * Callback that ignores the subscribe event; month summaries load without showing a loading
 * indicator.
 */
final class NoOpAction extends k implements b.c.a.b_2 {
    public static final NoOpAction INSTANCE = new NoOpAction();

    @Override
    public Object invoke(Object o) {
        invoke((a.a.b.b_2) o);
        return n.aCZ;
    }

    public final void invoke(a.a.b.b_2 it) {
    }

    NoOpAction() {
        super(1);
    }
}

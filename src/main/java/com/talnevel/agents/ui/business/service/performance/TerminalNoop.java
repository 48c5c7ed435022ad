package com.talnevel.agents.ui.business.service.performance;

import b.c.b.k;

/**
 * Empty subscribe callback for the terminal request; it ignores its argument and returns.
 */
final class TerminalNoop extends k implements b.c.a.b_2<a.a.b.b_2, b.n> {
    public final b.n invoke(a.a.b.b_2 it) {
        return b.n.aCZ;
    }

    public static final TerminalNoop INSTANCE = new TerminalNoop();

    TerminalNoop() {
        super(1);
    }
}

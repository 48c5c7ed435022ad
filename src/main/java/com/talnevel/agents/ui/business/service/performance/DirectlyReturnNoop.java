package com.talnevel.agents.ui.business.service.performance;

import b.c.b.k;

/**
 * Empty subscribe callback for the directly return request, so it has no subscribe side effect.
 */
final class DirectlyReturnNoop extends k implements b.c.a.b_2<a.a.b.b_2, b.n> {
    public final b.n invoke(a.a.b.b_2 it) {
        return b.n.aCZ;
    }

    public final static DirectlyReturnNoop INSTANCE = new DirectlyReturnNoop();

    DirectlyReturnNoop() {
        super(1);
    }
}

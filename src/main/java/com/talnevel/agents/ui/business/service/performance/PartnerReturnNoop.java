package com.talnevel.agents.ui.business.service.performance;

import b.c.b.k;

/**
 * Empty subscribe callback for the partner return request, so no loading indicator is shown.
 */
final class PartnerReturnNoop extends k implements b.c.a.b_2<a.a.b.b_2, b.n> {
    public final b.n invoke(a.a.b.b_2 it) {
        return b.n.aCZ;
    }

    public static final PartnerReturnNoop INSTANCE = new PartnerReturnNoop();

    PartnerReturnNoop() {
        super(1);
    }
}

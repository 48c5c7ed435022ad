package com.talnevel.agents.ui.business.service.performance;

import b.c.b.k;

/**
 * Empty subscribe callback for the shop request; it ignores the disposable it gets.
 */
final class ShopNoop extends k implements b.c.a.b_2<a.a.b.b_2, b.n> {
    public final b.n invoke(a.a.b.b_2 it) {
        return b.n.aCZ;
    }

    public static final ShopNoop INSTANCE = new ShopNoop();

    ShopNoop() {
        super(1);
    }
}

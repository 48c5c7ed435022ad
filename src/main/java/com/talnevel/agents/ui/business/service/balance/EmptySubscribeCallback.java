package com.talnevel.agents.ui.business.service.balance;

import b.c.b.k;
import b.n;

/**
 * A shared no-op onStart handler. One stateless INSTANCE is reused by every request.
 */
final class EmptySubscribeCallback extends k implements b.c.a.b_2 {
    @Override
    public Object invoke(Object o) {
        invoke((a.a.b.b_2) o);
        return n.aCZ;
    }

    public final void invoke(a.a.b.b_2 t) {
    }

    EmptySubscribeCallback() {
        // The 1 passed to the superclass is the arity. It takes one subscription argument.
        super(1);
    }

    public static final EmptySubscribeCallback INSTANCE = new EmptySubscribeCallback();

}

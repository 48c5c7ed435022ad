package com.talnevel.agents.ui.account.integral;

import android.content.DialogInterface;

import b.c.b.k;
import b.n;

final class NegativeButtonAction extends k implements b.c.a.b_2 {

    public static final NegativeButtonAction instance = new NegativeButtonAction();

    NegativeButtonAction() {
        super(1);
    }

    @Override
    public Object invoke(Object o) {
        handleClick((DialogInterface) o);
        return n.aCZ;
    }

    // The button only closes the dialog.
    public final void handleClick(DialogInterface dialogInterface) {
    }
}

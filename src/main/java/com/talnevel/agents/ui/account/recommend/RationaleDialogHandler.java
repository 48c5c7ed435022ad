package com.talnevel.agents.ui.account.recommend;

import android.content.DialogInterface;

import b.c.b.j;
import b.c.b.k;
import b.n;

import org.b.a.a_2;

/**
 * Configures the rationale dialog's only button. Pressing it resumes the held permission request,
 * and no cancel action is set here.
 */
final class RationaleDialogHandler extends k implements b.c.a.b_2 {
    @Override
    public Object invoke(Object o) {
        configureDialog((a_2) o);
        return n.aCZ;
    }

    public final void configureDialog(a_2<? extends DialogInterface> $receiver) {
        j.c($receiver, "$receiver");
        $receiver.F("我知道了", (b.c.a.b_2) new b.c.a.b_2() {
            @Override
            public Object invoke(Object o) {
                DialogInterface it = (DialogInterface) o;
                j.c(it, "it");
                // This is the only place the request continues after the rationale dialog is
                // shown.
                RationaleDialogHandler.this.request.proceed();
                return n.aCZ;
            }
        });
    }

    RationaleDialogHandler(d.a.b_2 request) {
        super(1);
        this.request = request;
    }
    final d.a.b_2 request;
}

package com.talnevel.agents.ui.account.mingpian;

import android.content.DialogInterface;

import b.c.b.j;
import b.c.b.k;
import b.n;

/**
 * Fills in the rationale dialog with one acknowledge button that resumes the pending permission
 * request.
 */
final class RationaleDialogHandler extends k implements b.c.a.b_2 {

    RationaleDialogHandler(d.a.b_2 permissionRequest) {
        super(1);
        request = permissionRequest;
    }

    public final void buildDialog( org.b.a.a_2<? extends DialogInterface> alertBuilder) {
        j.c(alertBuilder, "$receiver");
        final class AcknowledgeHandler extends k implements b.c.a.b_2 {
            AcknowledgeHandler() {
                super(1);
            }

            @Override
            public Object invoke(Object o) {
                onAcknowledge((DialogInterface) o);
                return n.aCZ;
            }

            public final void onAcknowledge(DialogInterface it) {
                j.c(it, "it");
                // Resumes the request, which asks the system for the permissions again.
                request.proceed();
            }
        }
        alertBuilder.F("我知道了", (b.c.a.b_2) new AcknowledgeHandler());
    }

    @Override
    public Object invoke(Object obj) {
        buildDialog((org.b.a.a_2) obj);
        return n.aCZ;
    }

    final d.a.b_2 request;
}

/*
 * Guards an action behind the user having a linked institution. Both checks run the supplied
 * callback immediately when UserSession.hasRelationMechanism() is true. Otherwise
 * checkRelateInstitution shows an Anko alert: its positive button starts AddInstitutionsActivity
 * and its negative button only closes the dialog. checkAuth instead shows an
 * AssociatedInstitutionsDialog fragment. In either fallback the callback is not run, neither now
 * nor after the user acts on the dialog.
 */
package com.talnevel.agents.util.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;

import com.talnevel.agents.constant.UserSession;
import com.talnevel.agents.ui.institutions.AddInstitutionsActivity;
import com.talnevel.agents.widget.AssociatedInstitutionsDialog;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.jetbrains.anko.AlertBuilder;
import org.jetbrains.anko.AndroidDialogsKt;
import org.jetbrains.anko.internals.AnkoInternals;

public final class InstitutionCheckKt {
    public static final void checkRelateInstitution(final Activity $receiver, Function0<Unit> method) {
        if(UserSession.INSTANCE.hasRelationMechanism()) {
            method.invoke();
        } else {
            // The Function1 passed to alert configures the builder. invoke casts the generic
            // argument and returns Unit, as the Kotlin function type requires.
            AndroidDialogsKt.alert((Context)$receiver, (Function1)(new Function1() {
                public final void configure(AlertBuilder<? extends DialogInterface> builder) {
                    builder.setTitle("提示");
                    builder.setMessage("请关联机构");
                    builder.positiveButton("前往关联", (Function1)(new Function1() {
                        public final void onClick(DialogInterface it) {
                            // An empty Pair array means the started activity receives no intent
                            // extras.
                            AnkoInternals.internalStartActivity((Context)$receiver, AddInstitutionsActivity.class, new Pair[0]);
                        }

                        @Override
                        public Object invoke(Object dialog) {
                            onClick((DialogInterface)dialog);
                            return Unit.INSTANCE;
                        }
                    }));
                    builder.negativeButton("暂不关联", (Function1)NoOpDialogListener.INSTANCE);
                    // show() is called inside the configure block, so the dialog appears as soon
                    // as alert applies it.
                    builder.show();
                }

                @Override
                public Object invoke(Object builder) {
                    configure((AlertBuilder)builder);
                    return Unit.INSTANCE;
                }
            }));
        }

    }

    public static final void checkAuth(Activity $receiver, Function0<Unit> method) {
        if (UserSession.hasRelationMechanism()) {
            method.invoke();
        } else {
            // The Activity is cast to FragmentActivity, so passing any other Activity throws
            // ClassCastException. "ai" is the fragment tag.
            new AssociatedInstitutionsDialog().show(((FragmentActivity) $receiver).getSupportFragmentManager(), "ai");
        }
    }
}

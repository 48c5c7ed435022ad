/*
 * Zero-argument function used as the Lazy initializer for AddInstitutionsPresenter's model. Each
 * invoke builds a new InstitutionsModel from the stored activity, which must implement
 * LifecycleProvider or the cast throws ClassCastException.
 */
package com.talnevel.agents.ui.institutions;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.talnevel.agents.service.finance.InstitutionsModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class AddInstitutionsServiceProvider extends Lambda implements Function0 {
    final AddInstitutionsActivity activity;

    public InstitutionsModel createService() {

        return new InstitutionsModel((LifecycleProvider) this.activity);
    }

    AddInstitutionsServiceProvider(AddInstitutionsActivity activity) {

        super(0);
        this.activity = activity;
    }

    @Override
    public Object invoke() {

        return this.createService();
    }
}

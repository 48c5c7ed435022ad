/*
 * Supplies an InstitutionApi for the money screen's presenter, built from the stored fragment cast
 * to an RxLifecycle LifecycleProvider; MoneyPresenter wraps it in a Kotlin lazy, so invoke runs at
 * most once.
 */
package com.talnevel.agents.ui.main.money;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.talnevel.agents.service.finance.InstitutionApi;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class AloneProjectModelProvider extends Lambda<InstitutionApi> implements Function0<InstitutionApi> {
    final MoneyFragment activity;

    AloneProjectModelProvider(MoneyFragment activity) {
        // super(0) records an arity of zero, matching the no-argument invoke of Function0.
        super(0);
        this.activity = activity;
    }

    public final InstitutionApi createAloneProjectModel() {
        return new InstitutionApi((LifecycleProvider) this.activity);
    }

    @Override
    public InstitutionApi invoke() {
        return this.createAloneProjectModel();
    }
}

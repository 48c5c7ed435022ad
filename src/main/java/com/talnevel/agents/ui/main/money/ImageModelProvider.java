/*
 * Supplies an HttpApiService, created from the fragment as a LifecycleProvider, to
 * MoneyPresenter's lazy image-model delegate, which calls invoke only when the model is first
 * needed.
 */
package com.talnevel.agents.ui.main.money;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.talnevel.agents.service.finance.HttpApiService;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ImageModelProvider extends Lambda<HttpApiService> implements Function0<HttpApiService> {
    final MoneyFragment activity;

    ImageModelProvider(MoneyFragment activity) {
        // The Lambda arity is zero because Function0.invoke takes no arguments.
        super(0);
        this.activity = activity;
    }

    public final HttpApiService createImageModel() {
        return new HttpApiService((LifecycleProvider) this.activity);
    }

    @Override
    public HttpApiService invoke() {
        return this.createImageModel();
    }
}

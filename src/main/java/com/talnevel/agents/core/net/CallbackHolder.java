/*
 * Implements Callback by delegating each event to an optional Kotlin function. An event whose
 * function was never set is silently ignored.
 */
package com.talnevel.agents.core.net;

import com.talnevel.agents.core.error.ApiError;

import io.reactivex.disposables.Disposable;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CallbackHolder<T> implements Callback<T> {

    private Function1<? super Disposable, Unit> onSubscribeListener;
    private Function1<? super T, Unit> onNextListener;
    private Function1<? super ApiError, Unit> onErrorListener;

    public final void setOnSubscribe(Function1<? super Disposable, Unit> listener) {
        this.onSubscribeListener = listener;
    }

    /**
     * This fills the onNext slot. Calling any setter again replaces the earlier listener.
     */
    public final void setOnSuccess(Function1<? super T, Unit> listener) {
        this.onNextListener = listener;
    }

    public final void setOnError(Function1<? super ApiError, Unit> listener) {
        this.onErrorListener = listener;
    }


    @Override
    public void onSubscribe(Disposable disposable) {
        // The field is read once into a local, so the null check and the invoke use the same
        // reference even if a setter runs meanwhile.
        Function1<? super Disposable, Unit> listener = onSubscribeListener;
        if (listener != null) {
            listener.invoke(disposable);
        }
    }

    @Override
    public void onNext(T t) {
        Function1<? super T, Unit> listener = onNextListener;
        if (listener != null) {
            listener.invoke(t);
        }
    }

    @Override
    public void onError(ApiError error) {
        Function1<? super ApiError, Unit> listener = onErrorListener;
        if (listener != null) {
            listener.invoke(error);
        }
    }
}

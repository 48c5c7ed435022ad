/*
 * Receives a request's subscribe, data and ApiError events, as forwarded by AuthErrorSubscriber.
 */
package com.talnevel.agents.core.net;

import com.talnevel.agents.core.error.ApiError;

import io.reactivex.disposables.Disposable;

public interface Callback<T> {

    void onSubscribe(Disposable disposable);

    void onNext(T data);

    void onError(ApiError error);

}

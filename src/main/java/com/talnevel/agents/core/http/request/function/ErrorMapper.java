/*
 * Serves as the onErrorResumeNext function: it replaces an upstream failure with a stream that
 * fails with the matching ApiError.
 */
package com.talnevel.agents.core.http.request.function;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import com.talnevel.agents.core.error.ErrorHandler;

/**
 * 网络错误处理
 */

public class ErrorMapper<T> implements Function {

    @Override
    public Object apply(Object o) {
        // onErrorResumeNext passes a Throwable, which makes the cast hold.
        return toErrorObservable((Throwable) o);
    }

    public Observable<T> toErrorObservable(Throwable throwable) {
        return Observable.error(ErrorHandler.toApiError(throwable));
    }

}

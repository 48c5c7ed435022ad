/*
 * Builds the shared chain for network observables: validate each response, convert failures to
 * ApiError, subscribe on the io scheduler, and deliver on the Android main thread.
 */
package com.talnevel.agents.core.http.request.rx;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.talnevel.agents.core.http.request.function.ErrorMapper;
import com.talnevel.agents.core.http.request.function.ResponseValidator;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class RxTransformers {

    public static Observable applyStandard(Observable observable) {
        // map comes before onErrorResumeNext, so exceptions thrown by ResponseValidator are also
        // converted to ApiError.
        return observable.map(new ResponseValidator())
                .onErrorResumeNext(new ErrorMapper())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());  //订阅者接受数据在UI线程
    }

    public static Observable applyWithLifecycle(Observable observable, LifecycleProvider provider) {
        // Lifecycle binding sits between validation and error mapping. A null provider falls back
        // to applyStandard.
        return provider != null ?
                observable.map(new ResponseValidator())
                        .compose(provider.bindToLifecycle())
                        .onErrorResumeNext(new ErrorMapper())
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()) : applyStandard(observable);
    }

}

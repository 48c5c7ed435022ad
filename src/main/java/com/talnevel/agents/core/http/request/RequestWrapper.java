/*
 * Pairs a TagSubscriber with the Observable it belongs to, so both halves of one request travel as
 * a single object.
 */
package com.talnevel.agents.core.http.request;

import io.reactivex.Observable;

import com.talnevel.agents.core.http.base.BaseModel;
import com.talnevel.agents.core.http.request.rx.TagSubscriber;

/**
 * 网络请求容器对象
 * 将完成订阅的request相关的两个对象{@link TagSubscriber}和{@link Observable}封装起来。
 */

public class RequestWrapper<T> extends BaseModel {

    private TagSubscriber subscriber;
    private Observable<T> observable;

    /**
     * The subscriber is set through its setter and can be replaced later. The observable is
     * assigned once and has no setter.
     */
    public RequestWrapper(TagSubscriber subscriber, Observable<T> observable) {
        setSubscriber(subscriber);
        this.observable = observable;
    }

    public TagSubscriber getSubscriber() {
        return subscriber;
    }

    public void setSubscriber(TagSubscriber subscriber) {
        this.subscriber = subscriber;
    }

    public Observable<T> getObservable() {
        return observable;
    }
}

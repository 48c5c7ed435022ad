/*
 * Observer base that registers its Disposable in SubscriptionManager under an optional tag, clears
 * it on the first item or on error, and hands each event to subclass hooks.
 */
package com.talnevel.agents.core.http.request.rx;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import android.text.TextUtils;

import com.talnevel.agents.core.error.ApiError;
import com.talnevel.agents.core.http.request.SubscriptionManager;

/**
 * 用于管理network请求的Subscriber
 * 按tag将订阅登记到SubscriptionManager，收到数据或出错时移除。
 */

public abstract class TagSubscriber<T> implements Observer<T> {

    /**
     * A null or empty tag means nothing is ever registered for this subscriber.
     */
    private String mTag = null;

    public TagSubscriber() {
    }

    public TagSubscriber(String tag) {
        mTag = tag;
    }


    @Override
    public void onSubscribe(Disposable disposable) {
        if (!TextUtils.isEmpty(mTag)) {
            SubscriptionManager.getInstance().putSubscription(mTag, disposable);
        }
        handleSubscribe(disposable);
    }


    @Override
    public void onNext(T t) {
        // The entry is removed on the first item, so later items find nothing to remove.
        if (!TextUtils.isEmpty(mTag)) {
            SubscriptionManager.getInstance().remove(mTag);
        }
        handleNext(t);
    }

    /**
     * 出错时移除tag对应的订阅，并统一转换为ApiError
     */

    @Override
    public void onError(Throwable e) {
        // Unlike onSubscribe and onNext, this has no empty-tag check; a null tag is passed
        // straight to remove.
        SubscriptionManager.getInstance().remove(mTag);
        if (e instanceof ApiError) {
            ApiError error = (ApiError) e;
            handleError(error);
        } else {
            // Errors that are not already ApiError get the generic code 1000, the same fallback
            // ErrorHandler uses.
            ApiError error = new ApiError(e, 1000);
            handleError(error);
        }
    }

    /**
     * Completion does nothing. A stream that completes without emitting keeps its tag entry until
     * an error or another put replaces it.
     */
    @Override
    public void onComplete() {

    }

    /**
     * 由子类处理订阅、数据和错误回调
     */
    protected abstract void handleSubscribe(Disposable disposable);

    protected abstract void handleNext(T t);

    protected abstract void handleError(ApiError error);
}

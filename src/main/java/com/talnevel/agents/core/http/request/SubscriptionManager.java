/*
 * Process-wide registry that maps request tags to RxJava Disposables, so an in-flight request can
 * be looked up by its tag.
 */
package com.talnevel.agents.core.http.request;

import android.annotation.TargetApi;
import android.os.Build;
import android.support.v4.util.ArrayMap;

import io.reactivex.disposables.Disposable;

/**
 * Rxjava 事件订阅管理类
 */

public class SubscriptionManager {

    /**
     * The volatile field plus double-checked locking in getInstance make sure one instance is
     * built and other threads see it fully constructed.
     */
    private static volatile SubscriptionManager instance;
    /**
     * ArrayMap is not synchronized. Putting an existing tag replaces its earlier Disposable.
     */
    private ArrayMap<Object, Disposable> subscriptions = new ArrayMap<>();

    public static SubscriptionManager getInstance() {
        if (instance == null) {
            synchronized (SubscriptionManager.class) {
                if (instance == null) {
                    instance = new SubscriptionManager();
                }
            }
        }
        return instance;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private SubscriptionManager() {

    }

    /**
     * 将任务接口与tag绑定，然后放入map中等待remove
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void putSubscription(Object tag, Disposable disposable) {
        subscriptions.put(tag, disposable);
    }

    /**
     * 移除此接口的引用
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void remove(Object tag) {
        // Only the map entry is dropped; the Disposable is not disposed here.
        if (!subscriptions.isEmpty()) {
            subscriptions.remove(tag);
        }
    }

}

/*
 * Forwards subscriber events to a Callback. For business errors it first posts an EventBus event
 * when the server code marks the token or the terminal as invalid.
 */
package com.talnevel.agents.core.net;

import com.talnevel.agents.constant.ErrorCodes;
import com.talnevel.agents.constant.EventCode;
import com.talnevel.agents.core.error.ApiBusinessError;
import com.talnevel.agents.core.error.ApiError;
import com.talnevel.agents.core.http.request.rx.TagSubscriber;
import com.talnevel.agents.entity.eventbus.ServerErrorEvent;

import io.reactivex.disposables.Disposable;
import org.greenrobot.eventbus.EventBus;

/**
 * 重登录拦截封装
 */

public class AuthErrorSubscriber<T> extends TagSubscriber<T> {

    /**
     * Typed as Callback, but the constructor only accepts a CallbackHolder.
     */
    private Callback<T> callback = null;

    public AuthErrorSubscriber(String tag, CallbackHolder<T> callback) {
        super(tag);
        this.callback = callback;
    }

    @Override
    protected void handleSubscribe(Disposable disposable) {
        if (callback != null) {
            callback.onSubscribe(disposable);
        }
    }

    @Override
    protected void handleError(ApiError error) {
        // Code 1005 is what ErrorHandler assigns to ApiBusinessError, so only validator business
        // errors reach handleServerError. The callback still receives every error afterwards.
        if (error.getCause() instanceof ApiBusinessError && error.getCode() == 1005) {
            handleServerError((ApiBusinessError) error.getCause());
        }
        if (callback != null) {
            callback.onError(error);
        }
    }

    @Override
    protected void handleNext(T t) {
        if (callback != null) {
            callback.onNext(t);
        }
    }

    private void handleServerError(ApiBusinessError error) {
        // The business code is compared by equals. Codes other than the two checked post nothing.
        if (error.getCode().equals(ErrorCodes.INSTANCE.getErrorCode1000())) {
            EventBus.getDefault().post(new ServerErrorEvent(EventCode.CODE_TOKEN_INVALID, null, null));
        } else if (error.getCode().equals(ErrorCodes.INSTANCE.getErrorCode1004())) {
            EventBus.getDefault().post(new ServerErrorEvent(EventCode.CODE_TERMINAL_INVALID, null, null));
        }
    }

}

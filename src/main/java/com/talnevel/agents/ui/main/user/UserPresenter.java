/*
 * Handles login for the user fragment. login passes the phone number and id to the account model's
 * loginByCode, with a callback that, when invoked with a CallbackHolder, attaches an empty
 * subscription handler and handlers for success and error. On success the response is first stored
 * in UserSession and UserSessionCache, then the nickname is shown and the refresh is ended. On
 * error the error text is toasted and the refresh is ended. Three models are held lazily, each
 * built from the fragment on its first read.
 */
package com.talnevel.agents.ui.main.user;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.LazyKt;

import com.talnevel.agents.constant.UserSession;
import com.talnevel.agents.core.base.BasePresenter;
import com.talnevel.agents.core.error.ApiError;
import com.talnevel.agents.core.net.CallbackHolder;
import com.talnevel.agents.entity.common.CommonResponse;
import com.talnevel.agents.entity.response.LoginResponse;
import com.talnevel.agents.service.cache.UserSessionCache;
import com.talnevel.agents.service.finance.MerchantAccountService;

public final class UserPresenter extends BasePresenter<UserContract.UserView, UserFragment>
        implements UserContract.LoginAction {

    /**
     * Each delegate builds its model from the fragment on first getValue and returns the same
     * instance afterwards.
     */
    private final kotlin.Lazy integralModel$delegate;
    private final kotlin.Lazy accountModel$delegate;
    private final kotlin.Lazy serviceModel$delegate;

    /**
     * The fragment is also the LifecycleProvider that each factory below casts it to.
     */
    public UserPresenter(UserContract.UserView view, UserFragment activity) {
        super(view, activity);
        integralModel$delegate = LazyKt.lazy((kotlin.jvm.functions.Function0) new IntegralModelFactory(activity));
        accountModel$delegate = LazyKt.lazy((kotlin.jvm.functions.Function0) new AccountModelFactory(activity));
        serviceModel$delegate = kotlin.LazyKt.lazy((kotlin.jvm.functions.Function0) new ServiceModelFactory(activity));
    }

    /**
     * No input checks are made: phoneNumber and userId go to loginByCode as given, and the outcome
     * reaches the view only through the handlers.
     */
    @Override
    public void login(String phoneNumber, String userId) {
        // Invoked with the login request's CallbackHolder, it attaches the three handlers and does
        // nothing else.
        class LoginCallback extends Lambda implements kotlin.jvm.functions.Function1 {
            @Override
            public Object invoke(Object o) {
                invoke((CallbackHolder) o);
                return kotlin.Unit.INSTANCE;
            }

            public final void invoke(CallbackHolder<CommonResponse<LoginResponse>> callback) {
                // A null holder fails here, before any handler is attached.
                Intrinsics.checkParameterIsNotNull(callback, "callback");

                class OnStart extends Lambda implements kotlin.jvm.functions.Function1 {
                    @Override
                    public Object invoke(Object o) {
                        invoke((io.reactivex.disposables.Disposable) o);
                        return kotlin.Unit.INSTANCE;
                    }

                    /**
                     * Empty, so login shows no loading indicator and ignores the Disposable.
                     */
                    public final void invoke(io.reactivex.disposables.Disposable disposable) {
                    }

                    OnStart() {
                        super(1);
                    }
                }
                callback.setOnSubscribe((kotlin.jvm.functions.Function1) new OnStart());

                class OnSuccess extends Lambda implements kotlin.jvm.functions.Function1 {
                    @Override
                    public Object invoke(Object o) {
                        invoke((CommonResponse) o);
                        return kotlin.Unit.INSTANCE;
                    }

                    public final void invoke(CommonResponse<LoginResponse> it) {
                        // Starts empty; the condition below replaces it with the response's
                        // nickname or resets it to empty.
                        String nickname = "";

                        Intrinsics.checkParameterIsNotNull(it, "it");
                        // Session and cache are updated before any view check, so a login that
                        // finishes with no view still stores the response.
                        UserSession.INSTANCE.updateFromLogin(it);
                        UserSessionCache.instance.setLoginResponse(it);
                        UserContract.UserView view = getView();
                        if (view != null) {
                            // Example: no result, or a result whose nickname is null, shows ""; a
                            // nickname "agent01" shows "agent01".
                            if (it.getResult() == null || (nickname = it.getResult().getNickname()) == null) {
                                nickname = "";
                            }
                            view.showNickname(nickname);
                        }
                        // finishRefresh runs on both success and error, so the view's refresh ends
                        // either way.
                        view = getView();
                        if (view != null) {
                            view.finishRefresh();
                        }
                    }

                    OnSuccess() {
                        super(1);
                    }
                }
                callback.setOnSuccess((kotlin.jvm.functions.Function1) new OnSuccess());

                class OnError extends Lambda implements kotlin.jvm.functions.Function1 {
                    @Override
                    public Object invoke(Object o) {
                        invoke((ApiError) o);
                        return kotlin.Unit.INSTANCE;
                    }

                    public final void invoke(ApiError it) {
                        // Unlike the success handler, this one accepts a null ApiError; the toast
                        // then receives null instead of text.
                        String string = null;
                        UserContract.UserView view = getView();
                        if (view != null) {
                            // The toast shows whatever ApiError's toString returns.
                            if (it != null) string = it.toString();
                            view.showToast(string);
                        }

                        view = getView();
                        if (view != null) {
                            view.finishRefresh();
                        }
                    }

                    OnError() {
                        super(1);
                    }
                }
                callback.setOnError((kotlin.jvm.functions.Function1) new OnError());
            }

            LoginCallback() {
                super(1);
            }
        }
        // The first login builds the account model, then the credentials and callback go to
        // loginByCode.
        getAccountModel().loginByCode(phoneNumber, userId, (kotlin.jvm.functions.Function1) new LoginCallback());
    }

    /**
     * The first call builds the account model through AccountModelFactory; later calls reuse it.
     */
    private MerchantAccountService getAccountModel() {
        return (MerchantAccountService) accountModel$delegate.getValue();
    }
}

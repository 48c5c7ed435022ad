/*
 * Runs two registration requests, an SMS code request and the account registration itself, through
 * a lazily built account model. requestSmsCode passes the type and phone number to validateRequest
 * and calls onRegisterValidated on success. register passes six form fields to updateShopInfo and
 * on success hands its own phone number and password arguments to onRegisterInfoReady. Every
 * request shows loading when subscribed and closes it on success or failure, and failures toast
 * the error text. Each view call is skipped when getView() returns null.
 */
package com.talnevel.agents.ui.account.register;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.talnevel.agents.core.base.BasePresenter;
import com.talnevel.agents.core.net.CallbackHolder;
import com.talnevel.agents.core.error.ApiError;
import com.talnevel.agents.entity.common.CommonResponse;
import com.talnevel.agents.entity.request.ValidatorReqAndResp;
import com.talnevel.agents.service.finance.AccountModel;
import com.talnevel.agents.service.model.IAccountModel;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

public final class RegisterAccountPresenter extends BasePresenter<RegisterAccountContract.RegisterAccountView, RegisterAccountNewFragment> {

    /**
     * Reflective handle on accountModel; getAccountModel looks it up by index 0.
     */
    static final /* synthetic */ kotlin.reflect.KProperty[] delegatedProperties = {(kotlin.reflect.KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(RegisterAccountPresenter.class), "accountModel", "getAccountModel()Lcom/talnevel/agents/service/model/IAccountModel;"))};
    /**
     * Computed once, on first access, by the lazy, so requestSmsCode and register share one model.
     */
    private final kotlin.Lazy accountModel;

    public RegisterAccountPresenter(RegisterAccountContract.RegisterAccountView view, RegisterAccountNewFragment activity) {
        super(view, activity);
        Intrinsics.checkParameterIsNotNull(view, "view");
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        // Only the initializer is stored; the model is built on the first request.
        accountModel = kotlin.LazyKt.lazy(new AccountModelInitializer(activity));
    }

    /**
     * Triggers construction on its first call; the cast to IAccountModel fails at runtime if
     * AccountModel does not implement it.
     */
    private final IAccountModel getAccountModel() {
        kotlin.Lazy delegate = this.accountModel;
        kotlin.reflect.KProperty property = delegatedProperties[0];
        return (IAccountModel) delegate.getValue();
    }

    public void requestSmsCode(String type, String phoneNumber) {
        // Both arguments must be non-null; the phone number's format is not checked here.
        Intrinsics.checkParameterIsNotNull((Object) type, "type");
        Intrinsics.checkParameterIsNotNull((Object) phoneNumber, "phoneNumber");
        // A new local request class is made for each call and given to the model, which invokes it
        // with the holder to configure.
        final class SmsCodeRequest extends Lambda implements kotlin.jvm.functions.Function1 {
            @Override
            public Object invoke(Object o) {
                invoke((CallbackHolder) o);
                return kotlin.Unit.INSTANCE;
            }

            /**
             * The holder is typed to a CommonResponse of ValidatorReqAndResp, but the success
             * handler never reads it.
             */
            public final void invoke(CallbackHolder<CommonResponse<ValidatorReqAndResp>> callback) {
                Intrinsics.checkParameterIsNotNull(callback, "$receiver");
                final class OnStart extends Lambda implements kotlin.jvm.functions.Function1 {
                    @Override
                    public Object invoke(Object o) {
                        invoke((io.reactivex.disposables.Disposable) o);
                        return kotlin.Unit.INSTANCE;
                    }

                    /**
                     * Shows loading at subscription time rather than when requestSmsCode is
                     * called.
                     */
                    public final void invoke(io.reactivex.disposables.Disposable disposable) {
                        RegisterAccountContract.RegisterAccountView view = RegisterAccountPresenter.this.getView();
                        if (view != null) {
                            view.showLoading();
                        }
                    }

                    OnStart() {
                        super(1);
                    }
                }
                callback.setOnSubscribe(new OnStart());
                final class OnSuccess extends Lambda implements kotlin.jvm.functions.Function1 {
                    @Override
                    public Object invoke(Object o) {
                        invoke((CommonResponse) o);
                        return kotlin.Unit.INSTANCE;
                    }

                    public final void invoke(CommonResponse<ValidatorReqAndResp> it) {
                        Intrinsics.checkParameterIsNotNull(it, "it");
                        // Loading closes before onRegisterValidated, so the view can start its
                        // next step with the indicator already down.
                        RegisterAccountContract.RegisterAccountView view = RegisterAccountPresenter.this.getView();
                        if (view != null) {
                            view.closeLoading();
                        }
                        RegisterAccountContract.RegisterAccountView view1 = RegisterAccountPresenter.this.getView();
                        if (view1 != null) {
                            view1.onRegisterValidated();
                        }
                    }

                    OnSuccess() {
                        super(1);
                    }
                }
                callback.setOnSuccess(new OnSuccess());
                final class OnFailure extends Lambda implements kotlin.jvm.functions.Function1 {
                    @Override
                    public Object invoke(Object o) {
                        invoke((ApiError) o);
                        return kotlin.Unit.INSTANCE;
                    }

                    public final void invoke(ApiError error) {
                        // On failure, loading closes first, and then ApiError.toString() is
                        // toasted; a null error toasts null rather than "null".
                        RegisterAccountContract.RegisterAccountView view = RegisterAccountPresenter.this.getView();
                        if (view != null) {
                            view.closeLoading();
                        }
                        // Each handler reads getView() afresh, so a detached view silently drops
                        // the toast.
                        RegisterAccountContract.RegisterAccountView view1 = RegisterAccountPresenter.this.getView();
                        if (view1 != null) {
                            view1.showToast(error != null ? error.toString() : null);
                        }
                    }

                    OnFailure() {
                        super(1);
                    }
                }
                callback.setOnError(new OnFailure());
            }

            SmsCodeRequest() {
                super(1);
            }
        }
        // type is passed ahead of phoneNumber, matching this method's parameter order.
        getAccountModel().validateRequest(type, phoneNumber, new SmsCodeRequest());
    }

    /**
     * Registers through updateShopInfo, with the referral code and email (either may be empty);
     * both password fields are sent as given, with no comparison here.
     */
    public void register(String smsCode, String password, String confirmPassword, String phoneNumber, String recommendCode, String userEmail) {
        // Every field, including an empty referral code or email, must be non-null; a null throws
        // before the request is built.
        Intrinsics.checkParameterIsNotNull((Object) smsCode, "smsCode");
        Intrinsics.checkParameterIsNotNull((Object) password, "password");
        Intrinsics.checkParameterIsNotNull((Object) confirmPassword, "confirmPassword");
        Intrinsics.checkParameterIsNotNull((Object) phoneNumber, "phoneNumber");
        Intrinsics.checkParameterIsNotNull((Object) recommendCode, "recommendCode");
        Intrinsics.checkParameterIsNotNull((Object) userEmail, "userEmail");
        // Captures phoneNumber and password from the call, so the success handler reports what was
        // submitted, not what the server returned.
        final class RegisterRequest extends Lambda implements kotlin.jvm.functions.Function1 {
            @Override
            public Object invoke(Object o) {
                invoke((CallbackHolder) o);
                return kotlin.Unit.INSTANCE;
            }

            /**
             * Configures the holder the model passes in; a CommonResponse of Object means no typed
             * body is expected.
             */
            public final void invoke(CallbackHolder<CommonResponse<Object>> callback) {
                Intrinsics.checkParameterIsNotNull(callback, "$receiver");
                final class OnStart extends Lambda implements kotlin.jvm.functions.Function1 {
                    @Override
                    public Object invoke(Object o) {
                        invoke((io.reactivex.disposables.Disposable) o);
                        return kotlin.Unit.INSTANCE;
                    }

                    /**
                     * Loading is shown at subscription time, as in the SMS request.
                     */
                    public final void invoke(io.reactivex.disposables.Disposable disposable) {
                        RegisterAccountContract.RegisterAccountView view = RegisterAccountPresenter.this.getView();
                        if (view != null) {
                            view.showLoading();
                        }
                    }

                    OnStart() {
                        super(1);
                    }
                }
                callback.setOnSubscribe(new OnStart());
                final class OnSuccess extends Lambda implements kotlin.jvm.functions.Function1 {
                    @Override
                    public Object invoke(Object o) {
                        invoke((CommonResponse) o);
                        return kotlin.Unit.INSTANCE;
                    }

                    public final void invoke(CommonResponse<? extends Object> it) {
                        Intrinsics.checkParameterIsNotNull(it, "it");
                        RegisterAccountContract.RegisterAccountView view = RegisterAccountPresenter.this.getView();
                        if (view != null) {
                            // The credentials reach the view before loading closes, the reverse of
                            // the SMS path; for example register("1234", "secret", "secret",
                            // "5550100", "", "") ends in onRegisterInfoReady("5550100", "secret").
                            view.onRegisterInfoReady(phoneNumber, password);
                        }
                        // Read again after the callback; if the view is gone by then, closeLoading
                        // is skipped.
                        RegisterAccountContract.RegisterAccountView view1 = RegisterAccountPresenter.this.getView();
                        if (view1 != null) {
                            view1.closeLoading();
                        }
                    }

                    OnSuccess() {
                        super(1);
                    }
                }
                callback.setOnSuccess(new OnSuccess());
                final class OnFailure extends Lambda implements kotlin.jvm.functions.Function1 {
                    @Override
                    public Object invoke(Object o) {
                        invoke((ApiError) o);
                        return kotlin.Unit.INSTANCE;
                    }

                    /**
                     * The failure path matches requestSmsCode: close loading, then toast, with no
                     * retry or state change.
                     */
                    public final void invoke(ApiError error) {
                        RegisterAccountContract.RegisterAccountView view = RegisterAccountPresenter.this.getView();
                        if (view != null) {
                            view.closeLoading();
                        }
                        RegisterAccountContract.RegisterAccountView view1 = RegisterAccountPresenter.this.getView();
                        if (view1 != null) {
                            view1.showToast(error != null ? error.toString() : null);
                        }
                    }

                    OnFailure() {
                        super(1);
                    }
                }
                callback.setOnError(new OnFailure());
            }

            RegisterRequest() {
                super(1);
            }
        }
        // The six values reach updateShopInfo in parameter order, confirmPassword included, with
        // the request lambda last.
        getAccountModel().updateShopInfo(smsCode, password, confirmPassword, phoneNumber, recommendCode, userEmail, new RegisterRequest());
    }

    // Lazily creates the account model bound to the fragment's lifecycle
    private static final class AccountModelInitializer extends Lambda implements kotlin.jvm.functions.Function0 {
        /**
         * The fragment handed to AccountModel as its LifecycleProvider; it is used only on the
         * lazy's first run.
         */
        private final RegisterAccountNewFragment fragment;

        AccountModelInitializer(RegisterAccountNewFragment fragment) {
            super(0);
            this.fragment = fragment;
        }

        @Override
        public Object invoke() {
            return createAccountModel();
        }

        public final AccountModel createAccountModel() {
            // The cast throws ClassCastException on first model use if the fragment is not a
            // LifecycleProvider.
            return new AccountModel((LifecycleProvider) fragment);
        }
    }

}

/*
 * Sends SMS-code and registration requests through a lazily built account model and reports the
 * outcomes to the view. Each request hands the model a fresh configuring function, which fills the
 * model's CallbackHolder with three handlers. On subscribe the handler shows loading. On success
 * it logs, closes loading and notifies the view. On error it logs, closes loading and toasts the
 * error text. Every handler looks the view up through getView() at the moment it runs and skips
 * any update when that returns null.
 */
package com.talnevel.agents.ui.account.password;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import io.reactivex.disposables.Disposable;

import com.talnevel.agents.core.base.BasePresenter;
import com.talnevel.agents.core.error.ApiError;
import com.talnevel.agents.core.net.CallbackHolder;
import com.talnevel.agents.entity.common.CommonResponse;
import com.talnevel.agents.entity.request.ValidatorReqAndResp;
import com.talnevel.agents.service.model.IAccountModel;

public final class ForgetPwdPresenter extends BasePresenter<ForgetPwdContract.View2, ForgetPwdActivity>
        implements ForgetPwdContract.Presenter {

    private final String tag = "ForgetPwdPresenter";
    /**
     * Set once in the constructor. The first getAccountModel() call runs AccountModelFactory, and
     * later calls reuse the same model.
     */
    private final Lazy accountModelLazy;
    /**
     * Describes the delegated accountModel property by its name and getter signature.
     * getAccountModel reads index 0.
     */
    static final KProperty[] $$delegatedProperties = new KProperty[]{(KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ForgetPwdPresenter.class), "accountModel", "getAccountModel()Lcom/talnevel/agents/service/model/IAccountModel;"))};


    /**
     * Returns the lazily held model cast to IAccountModel. The first call builds it, which casts
     * the activity to LifecycleProvider and throws ClassCastException if the activity does not
     * implement it.
     */
    private final IAccountModel getAccountModel() {
        Lazy lazy = this.accountModelLazy;
        KProperty property = $$delegatedProperties[0];
        return (IAccountModel) lazy.getValue();
    }

    /**
     * Used as the log tag by every success and error handler below.
     */
    public final String getTag() {
        return this.tag;
    }

    @Override
    public void sendSmsCode(String type, String phoneNumber) {
        // Both checks throw on null before any request is started, so nothing reaches the model.
        Intrinsics.checkParameterIsNotNull((Object) type, "type");
        Intrinsics.checkParameterIsNotNull((Object) phoneNumber, "phoneNumber");
        // The model calls the SendCodeCallback with a CallbackHolder. The handlers installed there
        // decide what the view sees.
        getAccountModel().validateRequest(type, phoneNumber, (Function1) new SendCodeCallback());
    }

    @Override
    public void register(String smsCode, String password, String confirmPassword, String phoneNumber) {
        Intrinsics.checkParameterIsNotNull((Object) smsCode, "smsCode");
        Intrinsics.checkParameterIsNotNull((Object) password, "password");
        Intrinsics.checkParameterIsNotNull((Object) confirmPassword, "confirmPassword");
        Intrinsics.checkParameterIsNotNull((Object) phoneNumber, "phoneNumber");
        // The four strings are passed to the model unchanged. No local comparison of password and
        // confirmPassword happens here.
        getAccountModel().register(smsCode, password, confirmPassword, phoneNumber, (Function1) new RegisterCallback());
    }

    /**
     * 发送验证码回调
     */
    final class SendCodeCallback extends Lambda implements Function1 {
        /**
         * Untyped Function1 entry point. It casts the argument to CallbackHolder, runs the typed
         * invoke and returns Unit.
         */
        @Override
        public Object invoke(Object o) {
            invoke((CallbackHolder) o);
            return Unit.INSTANCE;
        }

        /**
         * Replaces the holder's subscribe, success and error handlers. A null holder throws from
         * the check before any handler is set.
         */
        public final void invoke(CallbackHolder<CommonResponse<ValidatorReqAndResp>> callback) {
            Intrinsics.checkParameterIsNotNull(callback, "$receiver");
            callback.setOnSubscribe((Function1) new ShowLoading());
            callback.setOnSuccess((Function1) new SendSuccess());
            callback.setOnError((Function1) new SendError());
        }

        /**
         * Subscribe handler. The Disposable is ignored, and loading is shown as soon as the
         * request is subscribed.
         */
        final class ShowLoading extends Lambda implements Function1 {
            @Override
            public Object invoke(Object o) {
                invoke((Disposable) o);
                return Unit.INSTANCE;
            }

            public final void invoke(Disposable disposable) {
                // A null view means no screen is attached, so the loading indicator is simply not
                // shown.
                ForgetPwdContract.View2 view = ForgetPwdPresenter.this.getView();
                if (view != null) {
                    view.showLoading();
                }
            }

            ShowLoading() {
                super(1);
            }
        }

        /**
         * Success handler. The response body is not inspected, so any delivered response counts as
         * success.
         */
        final class SendSuccess extends Lambda implements Function1 {
            @Override
            public Object invoke(Object o) {
                invoke((CommonResponse) o);
                return Unit.INSTANCE;
            }

            public final void invoke(CommonResponse<ValidatorReqAndResp> it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
                com.logging.core.Logger.d(ForgetPwdPresenter.this.getTag(), "[sendMsgValidator] send code success!");
                ForgetPwdContract.View2 view = ForgetPwdPresenter.this.getView();
                if (view != null) {
                    view.closeLoading();
                }
                // The view is fetched again instead of reusing the earlier lookup. Each update is
                // guarded by its own null check.
                ForgetPwdContract.View2 resultView = ForgetPwdPresenter.this.getView();
                if (resultView != null) {
                    resultView.onSendCodeSuccess();
                }
            }

            SendSuccess() {
                super(1);
            }
        }

        /**
         * Error handler. The error may be null and is only converted to text.
         */
        final class SendError extends Lambda implements Function1 {
            @Override
            public Object invoke(Object o) {
                invoke((ApiError) o);
                return Unit.INSTANCE;
            }

            public final void invoke(ApiError error) {
                String tag = ForgetPwdPresenter.this.getTag();
                // Logger.e receives one vararg element that holds the whole message.
                Object[] args = new Object[1];
                // A null error makes StringBuilder append the text "null", giving
                // "[sendMsgValidator] send code error: null".
                args[0] = new StringBuilder().append("[sendMsgValidator] send code error: ").append(error != null ? error.toString() : null).toString();
                com.logging.core.Logger.e(tag, args);
                ForgetPwdContract.View2 view = ForgetPwdPresenter.this.getView();
                if (view != null) {
                    view.closeLoading();
                }
                ForgetPwdContract.View2 resultView = ForgetPwdPresenter.this.getView();
                if (resultView != null) {
                    // For a null error the view's showToast receives null.
                    resultView.showToast(error != null ? error.toString() : null);
                }
            }

            SendError() {
                super(1);
            }
        }

        SendCodeCallback() {
            super(1);
        }
    }

    /**
     * 注册回调
     */
    final class RegisterCallback extends Lambda implements Function1 {
        @Override
        public Object invoke(Object o) {
            invoke((CallbackHolder) o);
            return Unit.INSTANCE;
        }

        /**
         * Mirrors SendCodeCallback for the registration request. The response type is
         * CommonResponse<Object>, and the log prefix and success notification differ.
         */
        public final void invoke(CallbackHolder<CommonResponse<Object>> callback) {
            Intrinsics.checkParameterIsNotNull(callback, "$receiver");
            callback.setOnSubscribe((Function1) new ShowLoading());
            callback.setOnSuccess((Function1) new RegisterSuccess());
            callback.setOnError((Function1) new RegisterError());
        }

        /**
         * Shows loading on subscribe and ignores the Disposable, the same as the code-sending
         * variant.
         */
        final class ShowLoading extends Lambda implements Function1 {
            @Override
            public Object invoke(Object o) {
                invoke((Disposable) o);
                return Unit.INSTANCE;
            }

            public final void invoke(Disposable disposable) {
                ForgetPwdContract.View2 view = ForgetPwdPresenter.this.getView();
                if (view != null) {
                    view.showLoading();
                }
            }

            ShowLoading() {
                super(1);
            }
        }

        /**
         * Logs, closes loading, then calls onRegisterSuccess. The response content is not checked.
         */
        final class RegisterSuccess extends Lambda implements Function1 {
            @Override
            public Object invoke(Object o) {
                invoke((CommonResponse) o);
                return Unit.INSTANCE;
            }

            public final void invoke(CommonResponse<? extends Object> it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
                com.logging.core.Logger.d(ForgetPwdPresenter.this.getTag(), "[register] register success!");
                ForgetPwdContract.View2 view = ForgetPwdPresenter.this.getView();
                if (view != null) {
                    view.closeLoading();
                }
                ForgetPwdContract.View2 resultView = ForgetPwdPresenter.this.getView();
                if (resultView != null) {
                    resultView.onRegisterSuccess();
                }
            }

            RegisterSuccess() {
                super(1);
            }
        }

        /**
         * Logs the error text, or "null" when the error is null, closes loading and toasts the
         * same text.
         */
        final class RegisterError extends Lambda implements Function1 {
            @Override
            public Object invoke(Object o) {
                invoke((ApiError) o);
                return Unit.INSTANCE;
            }

            public final void invoke(ApiError error) {
                String tag = ForgetPwdPresenter.this.getTag();
                Object[] args = new Object[1];
                // For example, a null error produces "[register] register error: null".
                args[0] = new StringBuilder().append("[register] register error: ").append(error != null ? error.toString() : null).toString();
                com.logging.core.Logger.e(tag, args);
                ForgetPwdContract.View2 view = ForgetPwdPresenter.this.getView();
                if (view != null) {
                    view.closeLoading();
                }
                ForgetPwdContract.View2 resultView = ForgetPwdPresenter.this.getView();
                if (resultView != null) {
                    resultView.showToast(error != null ? error.toString() : null);
                }
            }

            RegisterError() {
                super(1);
            }
        }

        RegisterCallback() {
            super(1);
        }
    }

    /**
     * BasePresenter keeps the view and activity that getView() and the handlers rely on. Only the
     * lazy holder is created here, so no account model exists until the first request.
     */
    public ForgetPwdPresenter(ForgetPwdContract.View2 view, ForgetPwdActivity activity) {
        super(view, activity);
        this.accountModelLazy = LazyKt.lazy((Function0) new AccountModelFactory(activity));
    }

}

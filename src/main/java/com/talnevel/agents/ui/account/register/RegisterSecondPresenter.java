/*
 * Submits the second registration step's merchant application and reports its progress to the
 * auth-result view. The service object is built lazily from the fragment through
 * AccountModelProvider, so nothing is created until register first runs. RegisterCallback receives
 * the request's CallbackHolder and installs three handlers. On subscribe the view shows loading.
 * On success it closes loading and signals auth success; on error it closes loading and toasts the
 * error text.
 */
package com.talnevel.agents.ui.account.register;

import com.talnevel.agents.core.base.BasePresenter;
import com.talnevel.agents.core.error.ApiError;
import com.talnevel.agents.core.net.CallbackHolder;
import com.talnevel.agents.entity.common.CommonResponse;
import com.talnevel.agents.service.finance.MerchantAccountService;

import io.reactivex.disposables.Disposable;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class RegisterSecondPresenter extends BasePresenter<AuthResultContract.AuthResultView, RegisterSecondNewFragment> {
    /**
     * The eleven form values are forwarded positionally, so their order must match
     * submitMerchantApplication's parameter list; swapping two String arguments would still
     * compile.
     */
    public void register(String recommendCode, String phoneNumber, String userPwd, String confirmPwd, String userRealName, String identityNo, String frontPhoto, String reversePhoto, String handsetPhoto, String shareType, String userEmail) {

        getAccountModel().submitMerchantApplication(recommendCode, phoneNumber, userPwd, confirmPwd, userRealName, identityNo, frontPhoto, reversePhoto, handsetPhoto, shareType, userEmail, new RegisterCallback());
    }

    /**
     * The first call runs AccountModelProvider and caches the result in the Lazy; later calls
     * return that same instance, cast to MerchantAccountService.
     */
    private final MerchantAccountService getAccountModel() {
        Lazy lazy = this.accountModel;
        return (MerchantAccountService) lazy.getValue();
    }

    private final Lazy accountModel;

    public RegisterSecondPresenter(AuthResultContract.AuthResultView authResultView, RegisterSecondNewFragment registerSecondNewFragment) {
        super(authResultView, registerSecondNewFragment);
        // Only the provider is stored here, so the model is created from the fragment when
        // getAccountModel is first called.
        this.accountModel = LazyKt.lazy(new AccountModelProvider(registerSecondNewFragment));
    }

    // Wires loading, success and error handling of the registration request
    private final class RegisterCallback extends Lambda implements Function1 {
        RegisterCallback() {
            super(1);
        }

        /**
         * Bridges Function1's untyped signature to the typed overload below and returns Unit as
         * Kotlin function types require.
         */
        @Override
        public Object invoke(Object obj) {
            invoke((CallbackHolder<CommonResponse<Object>>) obj);
            return Unit.INSTANCE;
        }

        /**
         * Each call installs fresh handler objects on the holder it is given, replacing whatever
         * handlers that holder had.
         */
        public final void invoke(CallbackHolder<CommonResponse<Object>> callbackHolder) {
            callbackHolder.setOnSubscribe(new OnSubscribeAction());
            callbackHolder.setOnSuccess(new OnSuccessAction());
            callbackHolder.setOnError(new OnErrorAction());
        }

        private final class OnSubscribeAction extends Lambda implements Function1 {
            OnSubscribeAction() {
                super(1);
            }

            @Override
            public Object invoke(Object obj) {
                invoke((Disposable) obj);
                return Unit.INSTANCE;
            }

            /**
             * The Disposable is ignored. getView can return null, for example once the view is
             * gone, so every handler checks it before use.
             */
            public final void invoke(Disposable disposable) {
                AuthResultContract.AuthResultView view = getView();
                if (view != null) {
                    view.showLoading();
                }
            }
        }

        private final class OnSuccessAction extends Lambda implements Function1 {
            OnSuccessAction() {
                super(1);
            }

            @Override
            public Object invoke(Object obj) {
                invoke((CommonResponse) obj);
                return Unit.INSTANCE;
            }

            /**
             * Loading is closed before onAuthSuccess so the spinner does not stay up. The view is
             * fetched again for each call rather than reused.
             */
            public final void invoke(CommonResponse<? extends Object> commonResponse) {
                AuthResultContract.AuthResultView view = getView();
                if (view != null) {
                    view.closeLoading();
                }
                AuthResultContract.AuthResultView view2 = getView();
                if (view2 != null) {
                    view2.onAuthSuccess();
                }
            }
        }

        private final class OnErrorAction extends Lambda implements Function1 {
            OnErrorAction() {
                super(1);
            }

            @Override
            public Object invoke(Object obj) {
                invoke((ApiError) obj);
                return Unit.INSTANCE;
            }

            public final void invoke(ApiError apiError) {
                AuthResultContract.AuthResultView view = getView();
                if (view != null) {
                    view.closeLoading();
                }
                AuthResultContract.AuthResultView view2 = getView();
                if (view2 != null) {
                    // The toast shows apiError.toString(), or null when the handler is given no
                    // error object.
                    view2.showToast(apiError != null ? apiError.toString() : null);
                }
            }
        }
    }
}

/*
 * Drives the second registration step through a lazily built account model. verifyIdentity sends
 * the name and ID number through the model's resetPassword. submitAuthInfo sends the name, ID
 * number, three photos and user id through updateShopItem. Both install the same three callbacks
 * on a CallbackHolder: show loading on subscribe, then close loading and either notify the view
 * (onIdVerified or onAccountCreated) or toast the error text. Response bodies are never read, so
 * success alone moves the view on, and every view call is skipped when getView() returns null.
 */
package com.talnevel.agents.ui.account.register;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.talnevel.agents.core.base.BasePresenter;
import com.talnevel.agents.core.net.CallbackHolder;
import com.talnevel.agents.core.error.ApiError;
import com.talnevel.agents.entity.common.CommonResponse;
import com.talnevel.agents.service.finance.AccountModel;
import com.talnevel.agents.service.model.IAccountModel;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

public final class AuthSecondPresenter extends BasePresenter<AuthSecondContract.AuthSecondView, AuthSecondNewFragment> implements AuthSecondContract.AuthSecondActions {

    /**
     * Reflective reference to accountModel, read by index 0 in getAccountModel.
     */
    static final /* synthetic */ kotlin.reflect.KProperty[] delegatedProperties = {(kotlin.reflect.KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AuthSecondPresenter.class), "accountModel", "getAccountModel()Lcom/talnevel/agents/service/model/IAccountModel;"))};
    /**
     * Built on the first getAccountModel call and reused after that, so both actions share one
     * model instance.
     */
    private final kotlin.Lazy accountModel;

    public AuthSecondPresenter(AuthSecondContract.AuthSecondView view, AuthSecondNewFragment activity) {
        super(view, activity);
        Intrinsics.checkParameterIsNotNull(view, "view");
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        // Only the initializer is created here; no model or network work happens during
        // construction.
        accountModel = kotlin.LazyKt.lazy(new AccountModelInitializer(activity));
    }

    /**
     * Forces the lazy on its first call; the cast to IAccountModel fails at runtime if the created
     * AccountModel does not implement it.
     */
    private IAccountModel getAccountModel() {
        kotlin.Lazy delegate = this.accountModel;
        kotlin.reflect.KProperty property = delegatedProperties[0];
        return (IAccountModel) delegate.getValue();
    }

    @Override
    public void verifyIdentity(String idName, String idNo) {
        // Nulls are rejected here, before the model is touched; empty strings are sent as they
        // are.
        Intrinsics.checkParameterIsNotNull((Object) idName, "idName");
        Intrinsics.checkParameterIsNotNull((Object) idNo, "idNo");
        // The request lambda is only constructed here and handed to the model, which invokes it
        // with the holder to configure.
        final class VerifyIdentityRequest extends Lambda implements kotlin.jvm.functions.Function1 {
            @Override
            public Object invoke(Object o) {
                invoke((CallbackHolder) o);
                return kotlin.Unit.INSTANCE;
            }

            public final void invoke(CallbackHolder<CommonResponse<Object>> callback) {
                Intrinsics.checkParameterIsNotNull(callback, "$receiver");
                final class OnStart extends Lambda implements kotlin.jvm.functions.Function1 {
                    @Override
                    public Object invoke(Object o) {
                        invoke((io.reactivex.disposables.Disposable) o);
                        return kotlin.Unit.INSTANCE;
                    }

                    /**
                     * The Disposable is not kept; this handler only drives the loading indicator.
                     */
                    public final void invoke(io.reactivex.disposables.Disposable disposable) {
                        AuthSecondContract.AuthSecondView view = AuthSecondPresenter.this.getView();
                        if (view != null) {
                            view.showLoading();
                        }
                    }

                    OnStart() {
                        super(1);
                    }
                }
                // The loading indicator appears only once the request is subscribed.
                callback.setOnSubscribe(new OnStart());
                final class OnSuccess extends Lambda implements kotlin.jvm.functions.Function1 {
                    @Override
                    public Object invoke(Object o) {
                        invoke((CommonResponse) o);
                        return kotlin.Unit.INSTANCE;
                    }

                    /**
                     * The body is ignored, so any successful response counts as verified, whatever
                     * it contains.
                     */
                    public final void invoke(CommonResponse<? extends Object> it) {
                        Intrinsics.checkParameterIsNotNull(it, "it");
                        AuthSecondContract.AuthSecondView view = AuthSecondPresenter.this.getView();
                        if (view != null) {
                            // Loading closes before onIdVerified, so a view that moves on in that
                            // callback already has its indicator down.
                            view.closeLoading();
                        }
                        // getView() is read again rather than reusing the earlier reference, so
                        // each step sees the current view.
                        AuthSecondContract.AuthSecondView view1 = AuthSecondPresenter.this.getView();
                        if (view1 != null) {
                            view1.onIdVerified();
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
                        // On failure, loading closes first and only then is the error toasted.
                        AuthSecondContract.AuthSecondView view = AuthSecondPresenter.this.getView();
                        if (view != null) {
                            view.closeLoading();
                        }
                        AuthSecondContract.AuthSecondView view1 = AuthSecondPresenter.this.getView();
                        if (view1 != null) {
                            // The text comes from ApiError.toString(), and a null error toasts
                            // null.
                            view1.showToast(error != null ? error.toString() : null);
                        }
                    }

                    OnFailure() {
                        super(1);
                    }
                }
                callback.setOnError(new OnFailure());
            }

            VerifyIdentityRequest() {
                super(1);
            }
        }
        // The pair goes to resetPassword in the same order, idName then idNo, with the request
        // lambda last.
        getAccountModel().resetPassword(idName, idNo, new VerifyIdentityRequest());
    }

    @Override
    public void submitAuthInfo(String userRealName, String identityNo, String frontPhoto, String reversePhoto, String handsetPhoto, String userId) {
        // All six arguments must be non-null; a null in any of them aborts before a request is
        // built.
        Intrinsics.checkParameterIsNotNull((Object) userRealName, "userRealName");
        Intrinsics.checkParameterIsNotNull((Object) identityNo, "identityNo");
        Intrinsics.checkParameterIsNotNull((Object) frontPhoto, "frontPhoto");
        Intrinsics.checkParameterIsNotNull((Object) reversePhoto, "reversePhoto");
        Intrinsics.checkParameterIsNotNull((Object) handsetPhoto, "handsetPhoto");
        Intrinsics.checkParameterIsNotNull((Object) userId, "userId");
        // Built fresh for each call; it uses none of the arguments, only the enclosing presenter.
        final class SubmitAuthInfoRequest extends Lambda implements kotlin.jvm.functions.Function1 {
            @Override
            public Object invoke(Object o) {
                invoke((CallbackHolder) o);
                return kotlin.Unit.INSTANCE;
            }

            /**
             * Receives the holder from the model and wires three handlers; the holder type fixes
             * the response as a CommonResponse of Object.
             */
            public final void invoke(CallbackHolder<CommonResponse<Object>> callback) {
                Intrinsics.checkParameterIsNotNull(callback, "$receiver");
                final class OnStart extends Lambda implements kotlin.jvm.functions.Function1 {
                    @Override
                    public Object invoke(Object o) {
                        invoke((io.reactivex.disposables.Disposable) o);
                        return kotlin.Unit.INSTANCE;
                    }

                    public final void invoke(io.reactivex.disposables.Disposable disposable) {
                        AuthSecondContract.AuthSecondView view = AuthSecondPresenter.this.getView();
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

                    /**
                     * As with verification, success ignores the body and signals onAccountCreated
                     * after closing loading.
                     */
                    public final void invoke(CommonResponse<? extends Object> it) {
                        Intrinsics.checkParameterIsNotNull(it, "it");
                        AuthSecondContract.AuthSecondView view = AuthSecondPresenter.this.getView();
                        if (view != null) {
                            view.closeLoading();
                        }
                        AuthSecondContract.AuthSecondView view1 = AuthSecondPresenter.this.getView();
                        if (view1 != null) {
                            // onAccountCreated is the only sign that the submission succeeded; no
                            // account data is passed back.
                            view1.onAccountCreated();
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
                     * The failure path mirrors verifyIdentity: there is no retry, only closing
                     * loading and a toast.
                     */
                    public final void invoke(ApiError error) {
                        AuthSecondContract.AuthSecondView view = AuthSecondPresenter.this.getView();
                        if (view != null) {
                            view.closeLoading();
                        }
                        AuthSecondContract.AuthSecondView view1 = AuthSecondPresenter.this.getView();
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

            SubmitAuthInfoRequest() {
                super(1);
            }
        }
        // Arguments reach updateShopItem in declaration order, so the photos keep their front,
        // reverse, handset sequence.
        getAccountModel().updateShopItem(userRealName, identityNo, frontPhoto, reversePhoto, handsetPhoto, userId, new SubmitAuthInfoRequest());
    }

    // Lazily creates the account model bound to the fragment's lifecycle
    private static final class AccountModelInitializer extends Lambda implements kotlin.jvm.functions.Function0 {
        /**
         * The fragment the model is tied to; it is read only when the lazy first runs.
         */
        private final AuthSecondNewFragment fragment;

        AccountModelInitializer(AuthSecondNewFragment fragment) {
            super(0);
            this.fragment = fragment;
        }

        @Override
        public Object invoke() {
            return createAccountModel();
        }

        public final AccountModel createAccountModel() {
            // Throws ClassCastException at first model use if the fragment is not a
            // LifecycleProvider.
            return new AccountModel((LifecycleProvider) fragment);
        }
    }

}

/*
 * Sends a base64 ID-card image to the auth model for recognition and passes the outcome to the
 * first-step view. The model is built lazily from the fragment given to the constructor, on the
 * first recognizeIdCard call. Each request is set up by a lambda that installs three callbacks on
 * a CallbackHolder. On subscribe the view shows loading; on success it receives the name, ID
 * number and picture URL; on error it receives the error text. Both end callbacks close the
 * loading indicator, and any step is skipped when there is no view.
 */
package com.talnevel.agents.ui.account.register;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.talnevel.agents.core.base.BasePresenter;
import com.talnevel.agents.core.net.CallbackHolder;
import com.talnevel.agents.core.error.ApiError;
import com.talnevel.agents.entity.common.CommonResponse;
import com.talnevel.agents.entity.response.RnImageResponse;
import com.talnevel.agents.service.finance.AuthModel;
import com.talnevel.agents.service.model.IAuthModel;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

public final class AuthFirstPresenter extends BasePresenter<AuthFirstContract.AuthFirstView, AuthFirstNewFragment> {

    /**
     * Reflective handle on the authModel property; getAuthModel reads slot 0 but returns only the
     * lazy's value.
     */
    static final /* synthetic */ kotlin.reflect.KProperty[] delegatedProperties = {(kotlin.reflect.KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AuthFirstPresenter.class), "authModel", "getAuthModel()Lcom/talnevel/agents/service/model/IAuthModel;"))};
    /**
     * Holds the model until first use; the lazy computes the value once and reuses it for every
     * later call.
     */
    private final kotlin.Lazy authModel;

    public AuthFirstPresenter(AuthFirstContract.AuthFirstView view, AuthFirstNewFragment activity) {
        super(view, activity);
        Intrinsics.checkParameterIsNotNull(view, "view");
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        // The fragment serves as both the presenter's host and the model's lifecycle source; no
        // model is built yet.
        authModel = kotlin.LazyKt.lazy(new AuthModelInitializer(activity));
    }

    private IAuthModel getAuthModel() {
        kotlin.Lazy delegate = this.authModel;
        kotlin.reflect.KProperty property = delegatedProperties[0];
        return (IAuthModel) delegate.getValue();
    }

    /**
     * type and base64Str must be non-null, or an exception is thrown before any request is made;
     * empty strings are not checked and pass straight through.
     */
    public void recognizeIdCard(String type, String base64Str) {
        Intrinsics.checkParameterIsNotNull((Object) type, "type");
        Intrinsics.checkParameterIsNotNull((Object) base64Str, "base64Str");
        final class RecognizeIdCardRequest extends Lambda implements kotlin.jvm.functions.Function1 {
            @Override
            public Object invoke(Object o) {
                invoke((CallbackHolder) o);
                return kotlin.Unit.INSTANCE;
            }

            public final void invoke(CallbackHolder<CommonResponse<RnImageResponse>> callback) {
                Intrinsics.checkParameterIsNotNull(callback, "$receiver");
                final class OnStart extends Lambda implements kotlin.jvm.functions.Function1 {
                    @Override
                    public Object invoke(Object o) {
                        invoke((io.reactivex.disposables.Disposable) o);
                        return kotlin.Unit.INSTANCE;
                    }

                    public final void invoke(io.reactivex.disposables.Disposable disposable) {
                        AuthFirstContract.AuthFirstView view = AuthFirstPresenter.this.getView();
                        if (view != null) {
                            view.showLoading();
                        }
                    }

                    OnStart() {
                        super(1);
                    }
                }
                // Loading is shown when the request is subscribed, not when this method is called.
                callback.setOnSubscribe(new OnStart());
                final class OnSuccess extends Lambda implements kotlin.jvm.functions.Function1 {
                    @Override
                    public Object invoke(Object o) {
                        invoke((CommonResponse) o);
                        return kotlin.Unit.INSTANCE;
                    }

                    public final void invoke(CommonResponse<RnImageResponse> it) {
                        Intrinsics.checkParameterIsNotNull(it, "it");
                        AuthFirstContract.AuthFirstView view = AuthFirstPresenter.this.getView();
                        if (view != null) {
                            // Each field is read from getResult() separately, so a null result
                            // gives showOcrResult(null, null, null), and the view must accept
                            // that.
                            RnImageResponse result = it.getResult();
                            String idName = result != null ? result.getIdName() : null;
                            RnImageResponse result1 = it.getResult();
                            String idNo = result1 != null ? result1.getIdNo() : null;
                            RnImageResponse result2 = it.getResult();
                            view.showOcrResult(idName, idNo, result2 != null ? result2.getPicUrl() : null);
                        }
                        // The result is shown before loading closes, and getView() is fetched
                        // again so a view lost in between is skipped.
                        AuthFirstContract.AuthFirstView view1 = AuthFirstPresenter.this.getView();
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

                    public final void invoke(ApiError error) {
                        AuthFirstContract.AuthFirstView view = AuthFirstPresenter.this.getView();
                        if (view != null) {
                            // A null error becomes a null message rather than the text "null".
                            view.showError(error != null ? error.toString() : null);
                        }
                        AuthFirstContract.AuthFirstView view1 = AuthFirstPresenter.this.getView();
                        if (view1 != null) {
                            view1.closeLoading();
                        }
                    }

                    OnFailure() {
                        super(1);
                    }
                }
                callback.setOnError(new OnFailure());
            }

            RecognizeIdCardRequest() {
                super(1);
            }
        }
        // Mind the argument order: base64Str goes first and type second, the reverse of this
        // method's own parameters.
        getAuthModel().addRnImage(base64Str, type, new RecognizeIdCardRequest());
    }

    // Lazily creates the auth model bound to the fragment's lifecycle
    private static final class AuthModelInitializer extends Lambda implements kotlin.jvm.functions.Function0 {
        /**
         * The fragment the model is tied to; it is read only when the lazy first runs.
         */
        private final AuthFirstNewFragment fragment;

        AuthModelInitializer(AuthFirstNewFragment fragment) {
            super(0);
            this.fragment = fragment;
        }

        @Override
        public Object invoke() {
            return createAuthModel();
        }

        public final AuthModel createAuthModel() {
            // The cast throws ClassCastException at first model use if the fragment is not a
            // LifecycleProvider.
            return new AuthModel((LifecycleProvider) fragment);
        }
    }

}

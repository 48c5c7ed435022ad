/*
 * Uploads a photo through an auth model that is created on first use, and routes the outcome back
 * to the view. uploadImage hands the data and type to addRnImage together with an UploadAction,
 * which registers three callbacks on the request's CallbackHolder. Subscribing shows loading.
 * Success passes the result's name, number and picture URL to showOcrResult, and an error passes
 * the error text to showError. Both of these end callbacks close loading afterwards. Each callback
 * skips its view calls when getView() returns null.
 */
package com.talnevel.agents.ui.business.money.register.register;

import com.talnevel.agents.core.base.BasePresenter;
import com.talnevel.agents.core.net.CallbackHolder;
import com.talnevel.agents.core.error.ApiError;
import com.talnevel.agents.entity.common.CommonResponse;
import com.talnevel.agents.entity.response.RnImageResponse;
import com.talnevel.agents.service.model.IAuthModel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import io.reactivex.disposables.Disposable;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class AuthFirstPresenter extends BasePresenter<AuthFirstContract.View2, AuthFirstFragment> implements AuthFirstContract.Presenter  {

    //auth model,懒加载
    @NotNull
    private final Lazy authModelLazy;
    static final KProperty[] authModelProperties = new KProperty[]{(KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AuthFirstPresenter.class), "authModel", "getAuthModel()Lcom/talnevel/agents/service/model/IAuthModel;"))};
    public static final Companion Companion = new Companion(null);
    private static final String TAG="AuthFirstPresenter";

    /**
     * The fragment is passed both to the base presenter and to AuthModelFactory. The lazy holder
     * calls the factory once, on the first getAuthModel call, so no model exists until the first
     * upload.
     */
    public AuthFirstPresenter(@NotNull AuthFirstContract.View2 view, @NotNull AuthFirstFragment activity) {
        super(view,activity);
        this.authModelLazy = LazyKt.lazy((Function0)(new AuthModelFactory(activity)));
    }


    @Override
    public void uploadImage(@NotNull  String type, @NotNull  final String base64Str){

        // The argument order differs: addRnImage takes the encoded data first and the type second,
        // the reverse of this method's parameters. A new UploadAction, and with it a new set of
        // callbacks, is built for every upload.
        getAuthModel().addRnImage(base64Str, type, (Function1)(new UploadAction()));
    }


    /**
     * Returns the model held by authModelLazy, creating it through AuthModelFactory on the first
     * call; later calls return that same instance.
     */
    @NotNull
    private IAuthModel getAuthModel() {
        Lazy lazy = this.authModelLazy;
        KProperty property = authModelProperties[0];
        return (IAuthModel)lazy.getValue();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Configures the CallbackHolder that addRnImage passes in. The untyped invoke casts its
     * argument to the holder type and returns Unit to meet the Function1 signature.
     */
    final class UploadAction extends Lambda implements Function1 {
        UploadAction() {
            super(1);
        }

        @Override
        public Object invoke(Object receiver) {
            invoke((CallbackHolder<CommonResponse<RnImageResponse>>) receiver);
            return Unit.INSTANCE;
        }

        /**
         * Only registers the three hooks; when each one runs is decided by the model that owns the
         * holder.
         */
        public final void invoke(@NotNull CallbackHolder<CommonResponse<RnImageResponse>> receiver) {
            receiver.setOnSubscribe((Function1)(new ShowLoadingAction()));

            receiver.setOnSuccess((Function1)(new SuccessAction()));

            receiver.setOnError((Function1)(new ErrorAction()));
        }

        final class ShowLoadingAction extends Lambda implements Function1 {
            ShowLoadingAction() {
                super(1);
            }

            @Override
            public Object invoke(Object disposable) {
                invoke((Disposable) disposable);
                return Unit.INSTANCE;
            }

            /**
             * The Disposable argument is not kept; the only effect is showing the loading
             * indicator.
             */
            public final void invoke(Disposable disposable) {
                AuthFirstContract.View2 view = getView();
                if (view != null) {
                    view.showLoading();
                }
            }
        }

        final class SuccessAction extends Lambda implements Function1 {
            SuccessAction() {
                super(1);
            }

            @Override
            public Object invoke(Object it) {
                invoke((CommonResponse<RnImageResponse>) it);
                return Unit.INSTANCE;
            }

            /**
             * Each field is read from the result with a null check, so a response whose result is
             * null still reaches showOcrResult, with all three values null.
             */
            public final void invoke(@NotNull CommonResponse<RnImageResponse> it) {
                AuthFirstContract.View2 view = AuthFirstPresenter.this.getView();
                if (view != null) {
                    RnImageResponse result = it.getResult();
                    String idName = result != null ? result.getIdName() : null;
                    RnImageResponse result1 = it.getResult();
                    String idNo = result1 != null ? result1.getIdNo() : null;
                    RnImageResponse result2 = it.getResult();
                    view.showOcrResult(idName, idNo, result2 != null ? result2.getPicUrl() : null);
                }
                // getView() is queried again rather than reusing view, so closing the loading
                // indicator has its own null check independent of the result display.
                AuthFirstContract.View2 view2 = getView();
                if (view2 != null) {
                    view2.closeLoading();
                }
            }
        }

        final class ErrorAction extends Lambda implements Function1 {
            ErrorAction() {
                super(1);
            }

            @Override
            public Object invoke(Object error) {
                invoke((ApiError) error);
                return Unit.INSTANCE;
            }

            /**
             * A null error reaches showError as null; otherwise the error's toString() text is
             * shown. Loading is then closed, as in SuccessAction.
             */
            public final void invoke(@Nullable ApiError error) {
                AuthFirstContract.View2 view = getView();
                if (view != null) {
                    view.showError(error != null ? error.toString() : null);
                }

                AuthFirstContract.View2 view1 = getView();
                if (view1 != null) {
                    view1.closeLoading();
                }
            }
        }
    }
}

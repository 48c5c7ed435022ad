/*
 * Uploads a base64 image through a lazily built AuthModel and relays the outcome to a
 * ShopAuthView. uploadImage passes addRnImage a callback that fills a CallbackHolder with three
 * handlers. On subscribe the view shows loading; on success the RnImageResponse is unpacked into
 * showAuthInfo; on error the error text goes to showError. Both the success and error handlers
 * close the loading indicator afterwards. Every handler reads getView() again and skips the view
 * when it is null, so a detached view does not break the upload.
 */
package com.talnevel.agents.ui.main.home.register;

import kotlin.jvm.internal.Lambda;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.talnevel.agents.core.error.ApiError;
import com.talnevel.agents.core.base.BasePresenter;
import com.talnevel.agents.core.net.CallbackHolder;
import com.talnevel.agents.entity.common.CommonResponse;
import com.talnevel.agents.entity.response.RnImageResponse;
import com.talnevel.agents.service.finance.AuthModel;
import com.talnevel.agents.ui.base.UenBaseFragment;

public final class ShopAuthPresenter extends BasePresenter<ShopAuthContract.ShopAuthView, UenBaseFragment> {
    /**
     * Kotlin Lazy holding the AuthModel, read only through getAuthModel, so getActivity() is not
     * consulted until the first upload.
     */
    private final kotlin.Lazy authModel$delegate;

    public ShopAuthPresenter(ShopAuthContract.ShopAuthView view, UenBaseFragment fragment) {
        super(view, fragment);
        // Lazily creates the auth model bound to the host activity's lifecycle
        final class AuthModelProvider extends Lambda implements kotlin.jvm.functions.Function0 {
            @Override
            public Object invoke() {
                return create();
            }

            public final AuthModel create() {
                // The host activity is cast to LifecycleProvider, so an activity that does not
                // implement it fails with a ClassCastException on first use rather than at
                // construction.
                return new AuthModel((LifecycleProvider) ShopAuthPresenter.this.getActivity());
            }

            AuthModelProvider() {
                // Lambda's arity argument: 0 matches Function0's no-argument invoke.
                super(0);
            }
        }
        authModel$delegate = kotlin.LazyKt.lazy((kotlin.jvm.functions.Function0) new AuthModelProvider());
    }

    /**
     * Returns nothing; the upload's results reach the caller only through the view callbacks
     * registered below.
     */
    public void uploadImage(java.lang.String type, java.lang.String base64Str) {
        final class UploadCallbacks extends Lambda implements kotlin.jvm.functions.Function1 {
            @Override
            public Object invoke(Object o) {
                // Generic bridge required by Function1: casts the raw argument to the typed
                // overload and returns Unit.
                invoke((CallbackHolder) o);
                return kotlin.Unit.INSTANCE;
            }

            /**
             * Registers the subscribe, success and error handlers on the holder that addRnImage
             * supplies.
             */
            public final void invoke(CallbackHolder<CommonResponse<RnImageResponse>> holder) {
                final class OnUploadStart extends Lambda implements kotlin.jvm.functions.Function1 {
                    @Override
                    public Object invoke(Object o) {
                        invoke((io.reactivex.disposables.Disposable) o);
                        return kotlin.Unit.INSTANCE;
                    }

                    public final void invoke(io.reactivex.disposables.Disposable subscription) {
                        // Runs when the request is subscribed, before any result arrives, so the
                        // loading indicator covers the whole upload.
                        ShopAuthContract.ShopAuthView view = ShopAuthPresenter.this.getView();
                        if (view != null) {
                            view.showLoading();
                        }
                    }

                    OnUploadStart() {
                        super(1);
                    }
                }
                holder.setOnSubscribe((kotlin.jvm.functions.Function1) new OnUploadStart());

                final class OnUploadSuccess extends Lambda implements kotlin.jvm.functions.Function1 {
                    @Override
                    public Object invoke(Object o) {
                        invoke((CommonResponse) o);
                        return kotlin.Unit.INSTANCE;
                    }

                    public final void invoke(CommonResponse<RnImageResponse> it) {
                        ShopAuthContract.ShopAuthView view = ShopAuthPresenter.this.getView();
                        if (view != null) {
                            // Each field is read after a fresh null check of getResult(); a null
                            // result still calls showAuthInfo, with all four arguments null,
                            // rather than skipping it.
                            RnImageResponse result = it.getResult();
                            String idName = result != null ? result.getIdName() : null;
                            RnImageResponse result1 = it.getResult();
                            String idNo = result1 != null ? result1.getIdNo() : null;
                            RnImageResponse result2 = it.getResult();
                            String picUrl = result2 != null ? result2.getPicUrl() : null;
                            RnImageResponse result3 = it.getResult();
                            view.showAuthInfo(idName, idNo, picUrl, result3 != null ? result3.getPicUrl() : null);
                        }
                        // Loading is closed only after showAuthInfo, so the view receives the data
                        // while the indicator is still shown.
                        ShopAuthContract.ShopAuthView view1 = ShopAuthPresenter.this.getView();
                        if (view1 != null) {
                            view1.closeLoading();
                        }
                    }

                    OnUploadSuccess() {
                        super(1);
                    }
                }
                holder.setOnSuccess((kotlin.jvm.functions.Function1) new OnUploadSuccess());

                final class OnUploadError extends Lambda implements kotlin.jvm.functions.Function1 {
                    @Override
                    public Object invoke(Object o) {
                        invoke((ApiError) o);
                        return kotlin.Unit.INSTANCE;
                    }

                    public final void invoke(ApiError error) {
                        ShopAuthContract.ShopAuthView view = ShopAuthPresenter.this.getView();
                        if (view != null) {
                            // A null ApiError is forwarded as a null message rather than dropped;
                            // otherwise its toString() text is shown.
                            view.showError(error != null ? error.toString() : null);
                        }
                        ShopAuthContract.ShopAuthView view1 = ShopAuthPresenter.this.getView();
                        if (view1 != null) {
                            // Closing loading here as well as in the success handler keeps the
                            // indicator from staying up after a failed upload.
                            view1.closeLoading();
                        }
                    }

                    OnUploadError() {
                        super(1);
                    }
                }
                holder.setOnError((kotlin.jvm.functions.Function1) new OnUploadError());
            }

            UploadCallbacks() {
                super(1);
            }
        }
        // The first call creates the model through the Lazy; addRnImage takes the image first and
        // the type second, the reverse of this method's parameters.
        getAuthModel().addRnImage(base64Str, type, (kotlin.jvm.functions.Function1) new UploadCallbacks());
    }

    private final AuthModel getAuthModel() {
        // kotlin.lazy caches the first result, so every call after the first returns the same
        // AuthModel instance.
        return (AuthModel) authModel$delegate.getValue();
    }
}

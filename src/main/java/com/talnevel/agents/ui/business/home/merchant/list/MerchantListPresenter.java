/*
 * Loads merchant info and sub-organisation auth info for a view and sends each network outcome
 * back to it. Each request method builds a callback that fills a CallbackHolder with three
 * handlers. The subscribe handler shows the loading indicator. The success handler hides it and
 * passes a non-null result to the view. The error handler hides it and toasts the error text. The
 * merchant and partner models are created lazily from the activity on first use, so building the
 * presenter sets up no service. Every handler re-reads getView() and skips the call when it is
 * null, so a response arriving after the view is gone does nothing.
 */
package com.talnevel.agents.ui.business.home.merchant.list;

import com.talnevel.agents.core.base.BasePresenter;
import com.talnevel.agents.core.error.ApiError;
import com.talnevel.agents.core.net.CallbackHolder;
import com.talnevel.agents.entity.common.CommonResponse;
import com.talnevel.agents.entity.response.MerchantsInfo;
import com.talnevel.agents.entity.response.SubOrgAuthInfo;
import com.talnevel.agents.service.model.IMerchantModel;
import com.talnevel.agents.service.model.IPartnerModel;
import com.talnevel.agents.ui.base.UenBaseActivity;

import io.reactivex.disposables.Disposable;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class MerchantListPresenter extends BasePresenter<SubOrgAuthContract.View2, UenBaseActivity> implements SubOrgAuthContract.Presenter {
    // Metadata of the lazily created model properties
    static final KProperty[] $$delegatedProperties = {Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MerchantListPresenter.class), "merchantModel", "getMerchantModel()Lcom/talnevel/agents/service/model/IMerchantModel;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MerchantListPresenter.class), "partnerModel", "getPartnerModel()Lcom/talnevel/agents/service/model/IPartnerModel;"))};
    public static final Companion Companion = new Companion(null);
    private static final String TAG = "MerchantOrSubOrgPresenter";
    /**
     * Built by LazyKt.lazy in its default synchronized mode, so MerchantModelInitializer
     * constructs the model on the first getMerchantModel call and later calls reuse that instance.
     */
    private final Lazy merchantModelDelegate;
    /**
     * Same lazy scheme as the merchant model, but filled by PartnerModelInitializer on the first
     * getPartnerModel call.
     */
    private final Lazy partnerModelDelegate;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Both arguments must be non-null or the checks throw. The activity is captured by both
     * initializers and later handed to each model as its LifecycleProvider.
     */
    public MerchantListPresenter(SubOrgAuthContract.View2 view, UenBaseActivity activity) {
        super(view, activity);
        Intrinsics.checkParameterIsNotNull(view, "view");
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        this.merchantModelDelegate = LazyKt.lazy(new MerchantModelInitializer(activity));
        this.partnerModelDelegate = LazyKt.lazy(new PartnerModelInitializer(activity));
    }

    /**
     * Only orgId is null-checked; shopId may be null and reaches the model unchanged. The method
     * returns at once, and the view hears back only through the handlers installed below.
     */
    @Override
    public void requestMerchantAuthInfo(String orgId, String shopId) {
        Intrinsics.checkParameterIsNotNull(orgId, "orgId");
        // Receives the model's CallbackHolder and installs the three handlers on it; the model
        // decides when each one runs.
        final class MerchantsInfoCallback extends Lambda implements Function1 {

            final class LoadingSubscriber extends Lambda implements Function1 {
                LoadingSubscriber() {
                    super(1);
                }

                @Override
                public Object invoke(Object o) {
                    invoke((Disposable) o);
                    return Unit.INSTANCE;
                }

                /**
                 * Runs when the request is subscribed. The Disposable is not kept, so this
                 * presenter cannot cancel the call later.
                 */
                public final void invoke(Disposable disposable) {
                    SubOrgAuthContract.View2 view = MerchantListPresenter.this.getView();
                    if (view != null) {
                        view.showLoading();
                    }
                }
            }

            final class SuccessHandler extends Lambda implements Function1 {
                SuccessHandler() {
                    super(1);
                }

                @Override
                public Object invoke(Object o) {
                    invoke((CommonResponse) o);
                    return Unit.INSTANCE;
                }

                /**
                 * Loading is closed before the result is checked. A response whose result is null
                 * therefore clears the indicator but shows nothing and gives no message.
                 */
                public final void invoke(CommonResponse<MerchantsInfo> commonResponse) {
                    Intrinsics.checkParameterIsNotNull(commonResponse, "it");
                    SubOrgAuthContract.View2 view = MerchantListPresenter.this.getView();
                    if (view != null) {
                        view.closeLoading();
                    }
                    MerchantsInfo result = commonResponse.getResult();
                    if (result != null) {
                        SubOrgAuthContract.View2 view2 = MerchantListPresenter.this.getView();
                        if (view2 != null) {
                            view2.showMerchantsInfo(result);
                        }
                    }
                }
            }

            final class ErrorHandler extends Lambda implements Function1 {
                ErrorHandler() {
                    super(1);
                }

                @Override
                public Object invoke(Object o) {
                    invoke((ApiError) o);
                    return Unit.INSTANCE;
                }

                /**
                 * apiError may be null, in which case showToast receives null instead of text;
                 * loading is closed first in either case.
                 */
                public final void invoke(ApiError apiError) {
                    SubOrgAuthContract.View2 view = MerchantListPresenter.this.getView();
                    if (view != null) {
                        view.closeLoading();
                    }
                    SubOrgAuthContract.View2 view2 = MerchantListPresenter.this.getView();
                    if (view2 != null) {
                        view2.showToast(apiError != null ? apiError.toString() : null);
                    }
                }
            }

            MerchantsInfoCallback() {
                super(1);
            }

            @Override
            public Object invoke(Object o) {
                invoke((CallbackHolder) o);
                return Unit.INSTANCE;
            }

            public final void invoke(CallbackHolder<CommonResponse<MerchantsInfo>> callbackHolder) {
                Intrinsics.checkParameterIsNotNull(callbackHolder, "$receiver");
                callbackHolder.setOnSubscribe(new LoadingSubscriber());
                callbackHolder.setOnSuccess(new SuccessHandler());
                callbackHolder.setOnError(new ErrorHandler());
            }
        }
        // The first call here makes the lazy delegate build the merchant model.
        getMerchantModel().getMerchantsInfo(orgId, shopId, new MerchantsInfoCallback());
    }

    /**
     * Same flow as requestMerchantAuthInfo, but against the partner model, with the result
     * delivered to showSubOrgAuthInfo.
     */
    @Override
    public void requestSubOrgAuthInfo(String orgId, String shopId) {
        Intrinsics.checkParameterIsNotNull(orgId, "orgId");
        final class SubOrgAuthCallback extends Lambda implements Function1 {

            final class LoadingSubscriber extends Lambda implements Function1 {
                LoadingSubscriber() {
                    super(1);
                }

                @Override
                public Object invoke(Object o) {
                    invoke((Disposable) o);
                    return Unit.INSTANCE;
                }

                public final void invoke(Disposable disposable) {
                    SubOrgAuthContract.View2 view = MerchantListPresenter.this.getView();
                    if (view != null) {
                        view.showLoading();
                    }
                }
            }

            final class SuccessHandler extends Lambda implements Function1 {
                SuccessHandler() {
                    super(1);
                }

                @Override
                public Object invoke(Object o) {
                    invoke((CommonResponse) o);
                    return Unit.INSTANCE;
                }

                /**
                 * Same null-result rule as the merchant success handler: the indicator closes, and
                 * nothing is shown when the result is null.
                 */
                public final void invoke(CommonResponse<SubOrgAuthInfo> commonResponse) {
                    Intrinsics.checkParameterIsNotNull(commonResponse, "it");
                    SubOrgAuthContract.View2 view = MerchantListPresenter.this.getView();
                    if (view != null) {
                        view.closeLoading();
                    }
                    SubOrgAuthInfo result = commonResponse.getResult();
                    if (result != null) {
                        SubOrgAuthContract.View2 view2 = MerchantListPresenter.this.getView();
                        if (view2 != null) {
                            view2.showSubOrgAuthInfo(result);
                        }
                    }
                }
            }

            final class ErrorHandler extends Lambda implements Function1 {
                ErrorHandler() {
                    super(1);
                }

                @Override
                public Object invoke(Object o) {
                    invoke((ApiError) o);
                    return Unit.INSTANCE;
                }

                public final void invoke(ApiError apiError) {
                    SubOrgAuthContract.View2 view = MerchantListPresenter.this.getView();
                    if (view != null) {
                        view.closeLoading();
                    }
                    SubOrgAuthContract.View2 view2 = MerchantListPresenter.this.getView();
                    if (view2 != null) {
                        view2.showToast(apiError != null ? apiError.toString() : null);
                    }
                }
            }

            SubOrgAuthCallback() {
                super(1);
            }

            @Override
            public Object invoke(Object o) {
                invoke((CallbackHolder) o);
                return Unit.INSTANCE;
            }

            public final void invoke(CallbackHolder<CommonResponse<SubOrgAuthInfo>> callbackHolder) {
                Intrinsics.checkParameterIsNotNull(callbackHolder, "$receiver");
                callbackHolder.setOnSubscribe(new LoadingSubscriber());
                callbackHolder.setOnSuccess(new SuccessHandler());
                callbackHolder.setOnError(new ErrorHandler());
            }
        }
        // The first call here builds the partner model, whether or not the merchant model already
        // exists.
        getPartnerModel().getSubOrgAuthInfo(orgId, shopId, new SubOrgAuthCallback());
    }

    /**
     * Returns the lazily built model. The cast succeeds only because MerchantModelInitializer
     * yields a MerchantHttpService, which must implement IMerchantModel.
     */
    private final IMerchantModel getMerchantModel() {
        Lazy lazy = this.merchantModelDelegate;
        KProperty property = $$delegatedProperties[0];
        return (IMerchantModel) lazy.getValue();
    }

    /**
     * Returns the lazily built partner model; the first call constructs a PartnerOrgServiceImpl
     * bound to the activity.
     */
    private final IPartnerModel getPartnerModel() {
        Lazy lazy = this.partnerModelDelegate;
        KProperty property = $$delegatedProperties[1];
        return (IPartnerModel) lazy.getValue();
    }
}

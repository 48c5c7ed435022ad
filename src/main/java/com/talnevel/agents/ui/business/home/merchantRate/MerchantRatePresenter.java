/*
 * Drives the child-rate screen: saving a batch of child rates, saving one child merchant's rate,
 * and loading sub-organisation info. Two lazy holders build the merchant service and the partner
 * service from the activity on first use and keep them for the presenter's lifetime. Each method
 * gives the service a callback that registers start, success and error handlers on the holder the
 * service supplies. Both saves show loading on subscribe, hide it afterwards, and report success
 * or the error message. The query shows no loading and passes on only a non-null result or an
 * error toast.
 */
package com.talnevel.agents.ui.business.home.merchantRate;

import com.talnevel.agents.core.base.BasePresenter;
import com.talnevel.agents.core.error.ApiError;
import com.talnevel.agents.core.net.CallbackHolder;
import com.talnevel.agents.entity.common.CommonResponse;
import com.talnevel.agents.entity.request.ChildEditMerchantRate;
import com.talnevel.agents.entity.request.ChildRate;
import com.talnevel.agents.entity.response.SubOrgCommonInfoResponse;
import com.talnevel.agents.service.finance.ChildMerchantService;
import com.talnevel.agents.service.finance.PartnerService;
import com.talnevel.agents.ui.base.UenBaseActivity;

import io.reactivex.disposables.Disposable;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class MerchantRatePresenter extends BasePresenter<ChildRateContract.ChildRateView, UenBaseActivity>
        implements ChildRateContract.ChildRatePresenter {

    // Property metadata for the lazily created models.
    static final KProperty[] $$delegatedProperties = {
            (KProperty)Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MerchantRatePresenter.class), "merchantModel",
                    "getMerchantModel()Lcom/talnevel/agents/service/model/IMerchantModel;")),
            (KProperty)Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MerchantRatePresenter.class), "partnerModel",
                    "getPartnerModel()Lcom/talnevel/agents/service/model/IPartnerModel;"))
    };
    /**
     * Each holder runs its factory once, on first read; Kotlin's lazy is synchronized by default.
     */
    private final Lazy merchantModelLazy;
    private final Lazy partnerModelLazy;

    public MerchantRatePresenter(ChildRateContract.ChildRateView view, UenBaseActivity activity) {
        super(view, activity);
        Intrinsics.checkParameterIsNotNull(view, "view");
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        // Neither service is built here; each is created when its getter is first called.
        merchantModelLazy = LazyKt.lazy((Function0)new MerchantServiceFactory(activity));
        partnerModelLazy = LazyKt.lazy((Function0)new PartnerServiceFactory(activity));
    }

    @Override
    public void saveChildRates(String agentId, List<ChildRate> rateList, String rateType) {
        Intrinsics.checkParameterIsNotNull((Object)agentId, "agentId");
        Intrinsics.checkParameterIsNotNull(rateList, "rateList");
        Intrinsics.checkParameterIsNotNull((Object)rateType, "rateType");

        getMerchantModel().updateChildRates(agentId, rateList, rateType,
                (Function1<CallbackHolder<CommonResponse<Object>>, Unit>) callback -> {
                    // Runs when the request is subscribed, showing the loading indicator before
                    // any response arrives.
                    callback.setOnSubscribe((Function1<Disposable, Unit>) disposable -> {
                        ChildRateContract.ChildRateView view = getView();
                        if (view != null) {
                            view.showLoading();
                        }
                        return Unit.INSTANCE;
                    });
                    // The success body is not inspected; any successful response closes loading
                    // and reports success.
                    callback.setOnSuccess((Function1<CommonResponse<Object>, Unit>) response -> {
                        ChildRateContract.ChildRateView view = getView();
                        if (view != null) {
                            view.closeLoading();
                        }
                        ChildRateContract.ChildRateView currentView = getView();
                        // getView may return null, so each view call is guarded separately.
                        if (currentView != null) {
                            currentView.showSaveSuccess();
                        }
                        return Unit.INSTANCE;
                    });
                    callback.setOnError((Function1<ApiError, Unit>) error -> {
                        // Loading is closed on every error, even when no message can be shown.
                        ChildRateContract.ChildRateView view = getView();
                        if (view != null) {
                            view.closeLoading();
                        }
                        // A toast appears only when both the error and its message are non-null;
                        // otherwise the failure is silent apart from hiding loading.
                        if (error != null) {
                            String msg = error.getMsg();
                            if (msg != null) {
                                ChildRateContract.ChildRateView currentView = getView();
                                if (currentView != null) {
                                    currentView.showToast(msg);
                                }
                            }
                        }
                        return Unit.INSTANCE;
                    });
                    return Unit.INSTANCE;
                });
    }

    @Override
    public void saveChildRate(String agentId, String orgId, ChildEditMerchantRate childRate) {
        Intrinsics.checkParameterIsNotNull((Object)agentId, "agentId");
        Intrinsics.checkParameterIsNotNull(childRate, "childRate");

        // The handlers below match those in saveChildRates: loading on subscribe, a success
        // notice, and a toast only for a non-null message.
        getMerchantModel().editChildMerchantRate(agentId, orgId, childRate,
                (Function1<CallbackHolder<CommonResponse<Object>>, Unit>) callback -> {
                    callback.setOnSubscribe((Function1<Disposable, Unit>) disposable -> {
                        ChildRateContract.ChildRateView view = getView();
                        if (view != null) {
                            view.showLoading();
                        }
                        return Unit.INSTANCE;
                    });
                    // Success closes loading first, then asks a freshly fetched view to show the
                    // saved notice.
                    callback.setOnSuccess((Function1<CommonResponse<Object>, Unit>) response -> {
                        ChildRateContract.ChildRateView view = getView();
                        if (view != null) {
                            view.closeLoading();
                        }
                        ChildRateContract.ChildRateView currentView = getView();
                        if (currentView != null) {
                            currentView.showSaveSuccess();
                        }
                        return Unit.INSTANCE;
                    });
                    callback.setOnError((Function1<ApiError, Unit>) error -> {
                        ChildRateContract.ChildRateView view = getView();
                        if (view != null) {
                            view.closeLoading();
                        }
                        if (error != null) {
                            String msg = error.getMsg();
                            if (msg != null) {
                                ChildRateContract.ChildRateView currentView = getView();
                                if (currentView != null) {
                                    currentView.showToast(msg);
                                }
                            }
                        }
                        return Unit.INSTANCE;
                    });
                    return Unit.INSTANCE;
                });
    }

    @Override
    public void queryChildRates(String orgId, String relationType) {
        Intrinsics.checkParameterIsNotNull((Object)orgId, "orgId");
        Intrinsics.checkParameterIsNotNull((Object)relationType, "relationType");

        getPartnerModel().getSubOrgCommonInfo(orgId, relationType,
                (Function1<CallbackHolder<CommonResponse<SubOrgCommonInfoResponse>>, Unit>) callback -> {
                    // The shared no-op handler stands in for a loading display, so the success and
                    // error handlers below never call closeLoading.
                    callback.setOnSubscribe((Function1)QueryStartCallback.INSTANCE);
                    callback.setOnSuccess((Function1<CommonResponse<SubOrgCommonInfoResponse>, Unit>) response -> {
                        SubOrgCommonInfoResponse result = response.getResult();
                        // A successful response with a null result updates nothing on the view.
                        if (result != null) {
                            ChildRateContract.ChildRateView view = getView();
                            if (view != null) {
                                view.showSubOrgInfo(result);
                            }
                        }
                        return Unit.INSTANCE;
                    });
                    callback.setOnError((Function1<ApiError, Unit>) error -> {
                        ChildRateContract.ChildRateView view = getView();
                        if (view != null) {
                            // Unlike the save methods, the toast uses the error's toString text,
                            // or null when the error is null.
                            view.showToast(error != null ? error.toString() : null);
                        }
                        return Unit.INSTANCE;
                    });
                    return Unit.INSTANCE;
                });
    }

    /**
     * Returns the merchant service, building it through MerchantServiceFactory on the first call
     * and reusing it afterwards.
     */
    private final ChildMerchantService getMerchantModel() {
        Lazy merchantModelLazy = this.merchantModelLazy;
        KProperty property = $$delegatedProperties[0];

        return (ChildMerchantService) merchantModelLazy.getValue();
    }

    /**
     * Returns the partner service, built on the first call through PartnerServiceFactory.
     */
    private final PartnerService getPartnerModel() {
        Lazy partnerModelLazy = this.partnerModelLazy;
        KProperty property = $$delegatedProperties[1];

        return (PartnerService) partnerModelLazy.getValue();
    }
}

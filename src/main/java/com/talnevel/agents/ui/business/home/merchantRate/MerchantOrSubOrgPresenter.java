/*
 * Loads one page of merchants for the merchant-list view. The constructor wraps a service factory
 * in a lazy holder, so the merchant service is built from the activity on the first query and then
 * reused. queryMerchants builds a callback that registers start, success and error handlers on the
 * holder the service passes in, then gives it to the service with the query arguments. The
 * handlers show loading on subscribe and hide it when the request ends. They then pass the view
 * either the response with its page number or an error toast.
 */
package com.talnevel.agents.ui.business.home.merchantRate;

import com.talnevel.agents.core.base.BasePresenter;
import com.talnevel.agents.core.error.ApiError;
import com.talnevel.agents.core.net.CallbackHolder;
import com.talnevel.agents.entity.common.CommonResponse;
import com.talnevel.agents.entity.response.Merchant;
import com.talnevel.agents.service.finance.ChildMerchantService;
import com.talnevel.agents.ui.base.UenBaseActivity;

import io.reactivex.disposables.Disposable;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class MerchantOrSubOrgPresenter extends BasePresenter<MerchantListContract.View, UenBaseActivity>
        implements MerchantListContract.Presenter {
    // Property metadata for the lazily created model.
    static final KProperty[] $$delegatedProperties = {
            (KProperty)Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MerchantOrSubOrgPresenter.class), "merchantModel",
                    "getMerchantModel()Lcom/talnevel/agents/service/model/IMerchantModel;"))
    };
    public static final MerchantOrSubOrgPresenter.Companion Companion = new MerchantOrSubOrgPresenter.Companion((DefaultConstructorMarker)null);
    private static final String TAG = "MerchantOrSubOrgPresenter";
    /**
     * Holds the service factory until the first read; Kotlin's lazy is synchronized by default, so
     * concurrent first reads build only one service.
     */
    private final Lazy merchantModelLazy;

    public MerchantOrSubOrgPresenter(MerchantListContract.View view, UenBaseActivity activity) {
        super(view, activity);
        Intrinsics.checkParameterIsNotNull(view, "view");
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        MerchantOrSubOrgServiceFactory factory = new MerchantOrSubOrgServiceFactory(activity);
        // Nothing is created here; the factory runs on the first getMerchantModel call.
        this.merchantModelLazy = LazyKt.lazy((Function0)factory);
    }

    private final ChildMerchantService getMerchantModel() {
        Lazy merchantModelLazy = this.merchantModelLazy;
        KProperty property = $$delegatedProperties[0];
        return (ChildMerchantService)merchantModelLazy.getValue();
    }

    @Override
    public void queryMerchants(String orgId, String agentId, String keyword, String startDate, String endDate, int page, int pageSize) {
        // Only orgId is rejected when null; agentId, keyword and both dates pass through
        // unchecked.
        Intrinsics.checkParameterIsNotNull((Object)orgId, "orgId");
        // The callback only registers handlers on the holder it is given and starts no request
        // itself.
        Function1<CallbackHolder<CommonResponse<List<Merchant>>>, Unit> callback = holder -> {
            holder.setOnSubscribe((Function1<Disposable, Unit>) disposable -> {
                // getView may return null, so every view call in these handlers is guarded.
                MerchantListContract.View view = getView();
                if (view != null) {
                    view.showLoading();
                }
                return Unit.INSTANCE;
            });
            holder.setOnSuccess((Function1<CommonResponse<List<Merchant>>, Unit>) response -> {
                MerchantListContract.View view = getView();
                if (view != null) {
                    view.closeLoading();
                }
                MerchantListContract.View currentView = getView();
                if (currentView != null) {
                    // The captured page number goes back with the response so the view can match
                    // it to its request.
                    currentView.onMerchantsLoaded(response, page);
                }
                return Unit.INSTANCE;
            });
            holder.setOnError((Function1<ApiError, Unit>) error -> {
                MerchantListContract.View view = getView();
                if (view != null) {
                    view.closeLoading();
                }
                MerchantListContract.View currentView = getView();
                if (currentView != null) {
                    // The toast shows the error's toString text, or null when the error itself is
                    // null.
                    currentView.showToast(error != null ? error.toString() : null);
                }
                return Unit.INSTANCE;
            });
            return Unit.INSTANCE;
        };
        ChildMerchantService merchantModel = this.getMerchantModel();
        // agentId is passed ahead of orgId here, the reverse of this method's parameter order.
        merchantModel.getMerchantList(agentId, orgId, keyword, startDate, endDate, page, pageSize, callback);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}

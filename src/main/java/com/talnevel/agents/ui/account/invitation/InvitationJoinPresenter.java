/*
 * Drives the invitation screen by fetching a share URL and the list of invited joins through a
 * merchant service that is created on first use, then pushing the results to the view. Both
 * requests register the same three callbacks: show loading on subscribe, then on success or on
 * error close loading and either pass the result to the view or toast the error. The view is
 * looked up again before each call and that step is skipped when getView returns null.
 */
package com.talnevel.agents.ui.account.invitation;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import com.talnevel.agents.core.base.BasePresenter;
import com.talnevel.agents.core.error.ApiError;
import com.talnevel.agents.core.net.CallbackHolder;
import com.talnevel.agents.entity.common.CommonResponse;
import com.talnevel.agents.entity.response.InvitedJoinResponse;
import com.talnevel.agents.entity.response.ShareUrlResponse;
import com.talnevel.agents.service.finance.ChildMerchantService;
import com.talnevel.agents.ui.base.UenBaseActivity;

import java.util.List;

public final class InvitationJoinPresenter extends BasePresenter<InvitationJoinContract.View2, UenBaseActivity> {

    static final kotlin.reflect.KProperty[] delegatedProperties = {(kotlin.reflect.KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(InvitationJoinPresenter.class), "merchantModel", "getMerchantModel()Lcom/talnevel/agents/service/model/IMerchantModel;"))};

    /**
     * Kotlin lazy holder whose initializer is MerchantServiceFactory, built around the activity
     * passed to the constructor, so the service is created on the first request and reused for
     * later ones.
     */
    private final kotlin.Lazy merchantServiceLazy;

    public InvitationJoinPresenter(InvitationJoinContract.View2 view, UenBaseActivity activity) {
        super(view, activity);
        Intrinsics.checkParameterIsNotNull(view, "view");
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        this.merchantServiceLazy = kotlin.LazyKt.lazy((kotlin.jvm.functions.Function0) new MerchantServiceFactory(activity));
    }

    /**
     * The service comes from the lazy holder alone, and the first call triggers
     * MerchantServiceFactory.
     */
    private final ChildMerchantService getMerchantService() {
        kotlin.Lazy lazy = this.merchantServiceLazy;
        kotlin.reflect.KProperty property = delegatedProperties[0];
        return (ChildMerchantService) lazy.getValue();
    }

    /**
     * The lambda only registers handlers on the CallbackHolder and returns Unit; it does not start
     * or wait for the request itself.
     */
    public void requestShareUrl(String orgId, String shareType, String odName) {
        Intrinsics.checkParameterIsNotNull((Object) orgId, "orgId");
        Intrinsics.checkParameterIsNotNull((Object) shareType, "shareType");
        Intrinsics.checkParameterIsNotNull((Object) odName, "odName");
        getMerchantService().getShareUrl(orgId, shareType, odName, (kotlin.jvm.functions.Function1<CallbackHolder<CommonResponse<ShareUrlResponse>>, kotlin.Unit>) callback -> {
            Intrinsics.checkParameterIsNotNull(callback, "$receiver");
            // Show a loading indicator while the request runs
            callback.setOnSubscribe((kotlin.jvm.functions.Function1<io.reactivex.disposables.Disposable, kotlin.Unit>) disposable -> {
                InvitationJoinContract.View2 view = getView();
                if (view != null) {
                    view.showLoading();
                }
                return kotlin.Unit.INSTANCE;
            });
            // The loading indicator is closed before the result is handed over, each through a
            // separate null check of the view.
            callback.setOnSuccess((kotlin.jvm.functions.Function1<CommonResponse<ShareUrlResponse>, kotlin.Unit>) response -> {
                Intrinsics.checkParameterIsNotNull(response, "it");
                InvitationJoinContract.View2 view = getView();
                if (view != null) {
                    view.closeLoading();
                }
                InvitationJoinContract.View2 resultView = getView();
                if (resultView != null) {
                    ShareUrlResponse result = response.getResult();
                    // A response with no result passes null to showShareUrl instead of failing, so
                    // the view must accept a null URL.
                    resultView.showShareUrl(result != null ? result.getShareUrl() : null);
                }
                return kotlin.Unit.INSTANCE;
            });
            // Errors also close the indicator first, so loading never stays visible after a failed
            // request.
            callback.setOnError((kotlin.jvm.functions.Function1<ApiError, kotlin.Unit>) error -> {
                InvitationJoinContract.View2 view = getView();
                if (view != null) {
                    view.closeLoading();
                }
                InvitationJoinContract.View2 toastView = getView();
                if (toastView != null) {
                    // A null error gives a null toast text; any other error is shown as its
                    // toString, without further formatting.
                    toastView.showToast(error != null ? error.toString() : null);
                }
                return kotlin.Unit.INSTANCE;
            });
            return kotlin.Unit.INSTANCE;
        });
    }

    /**
     * Follows the same callback shape as requestShareUrl, using the name and type as the query for
     * the invited-join list.
     */
    public void requestInvitedJoins(String odName, String type) {
        Intrinsics.checkParameterIsNotNull((Object) odName, "odName");
        Intrinsics.checkParameterIsNotNull((Object) type, "type");
        getMerchantService().getInvitedJoinList(odName, type, (kotlin.jvm.functions.Function1<CallbackHolder<CommonResponse<List<InvitedJoinResponse>>>, kotlin.Unit>) callback -> {
            Intrinsics.checkParameterIsNotNull(callback, "$receiver");
            callback.setOnSubscribe((kotlin.jvm.functions.Function1<io.reactivex.disposables.Disposable, kotlin.Unit>) disposable -> {
                InvitationJoinContract.View2 view = getView();
                if (view != null) {
                    view.showLoading();
                }
                return kotlin.Unit.INSTANCE;
            });
            callback.setOnSuccess((kotlin.jvm.functions.Function1<CommonResponse<List<InvitedJoinResponse>>, kotlin.Unit>) response -> {
                Intrinsics.checkParameterIsNotNull(response, "it");
                InvitationJoinContract.View2 view = getView();
                if (view != null) {
                    view.closeLoading();
                }
                InvitationJoinContract.View2 resultView = getView();
                if (resultView != null) {
                    // The result list is forwarded as is and may be null, so showInvitedJoins has
                    // to handle a null list as well as an empty one.
                    resultView.showInvitedJoins(response.getResult());
                }
                return kotlin.Unit.INSTANCE;
            });
            callback.setOnError((kotlin.jvm.functions.Function1<ApiError, kotlin.Unit>) error -> {
                InvitationJoinContract.View2 view = getView();
                if (view != null) {
                    view.closeLoading();
                }
                InvitationJoinContract.View2 toastView = getView();
                if (toastView != null) {
                    toastView.showToast(error != null ? error.toString() : null);
                }
                return kotlin.Unit.INSTANCE;
            });
            return kotlin.Unit.INSTANCE;
        });
    }
}

/*
 * Fetches the points-detail list for an organisation and routes the outcome to the view.
 * loadIntegralDetails registers three callbacks on the model's CallbackHolder. On subscribe it
 * shows the loading dialog unless this is a refresh. On success or error it first ends whichever
 * indicator the isRefresh flag chose, then delivers the rows or a toast. The model is built lazily
 * through IntegralDetailModelProvider.
 */
package com.talnevel.agents.ui.account.integral;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import com.talnevel.agents.core.base.BasePresenter;
import com.talnevel.agents.core.error.ApiError;
import com.talnevel.agents.core.net.CallbackHolder;
import com.talnevel.agents.entity.common.CommonResponse;
import com.talnevel.agents.entity.response.IntegralDetailResponse;
import com.talnevel.agents.service.model.IIntegralModel;

import java.util.List;

public final class IntegralDetailPresenterImpl extends BasePresenter<IntegralDetailContract.IntegralDetailView, IntegralDetailActivity> implements IntegralDetailContract.IntegralDetailPresenter {

    /**
     * Kotlin delegated-property metadata for iIntegralModel. getIIntegralModel reads this entry,
     * but only the Lazy produces the value.
     */
    static final KProperty[] $$delegatedProperties = {Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(IntegralDetailPresenterImpl.class), "iIntegralModel", "getIIntegralModel()Lcom/talnevel/agents/service/model/IIntegralModel;"))};
    private final kotlin.Lazy iIntegralModel$delegate;

    public IntegralDetailPresenterImpl(IntegralDetailContract.IntegralDetailView integralDetailView, IntegralDetailActivity integralDetailActivity) {
        super(integralDetailView, integralDetailActivity);
        // kotlin.lazy is synchronized by default, so the model is created once, on the first
        // getIIntegralModel call rather than in the constructor.
        this.iIntegralModel$delegate = kotlin.LazyKt.lazy((kotlin.jvm.functions.Function0) new IntegralDetailModelProvider(integralDetailActivity));
    }

    @Override
    public void loadIntegralDetails(String orgId, boolean isRefresh) {
        // A first load shows the loading dialog; a pull-to-refresh only ends the refresh indicator.
        getIIntegralModel().getIntegralDetails(String.valueOf(orgId), (kotlin.jvm.functions.Function1<CallbackHolder<CommonResponse<List<IntegralDetailResponse>>>, kotlin.Unit>) holder -> {
            holder.setOnSubscribe((kotlin.jvm.functions.Function1<io.reactivex.disposables.Disposable, kotlin.Unit>) disposable -> {
                if (!isRefresh) {
                    // getView() is read afresh in every callback and skipped when null, so a
                    // result that arrives with no view attached is dropped.
                    IntegralDetailContract.IntegralDetailView view = getView();
                    if (view != null) {
                        view.showLoading();
                    }
                }
                return kotlin.Unit.INSTANCE;
            });
            holder.setOnSuccess((kotlin.jvm.functions.Function1<CommonResponse<List<IntegralDetailResponse>>, kotlin.Unit>) response -> {
                // Closes the same indicator the subscribe step chose: the dialog for a first load,
                // the pull indicator for a refresh.
                if (!isRefresh) {
                    IntegralDetailContract.IntegralDetailView view = getView();
                    if (view != null) {
                        view.closeLoading();
                    }
                } else {
                    IntegralDetailContract.IntegralDetailView view = getView();
                    if (view != null) {
                        view.stopRefresh();
                    }
                }
                IntegralDetailContract.IntegralDetailView view = getView();
                if (view != null) {
                    // A null result is passed through unchanged, and showIntegralDetails ignores
                    // it.
                    view.showIntegralDetails(response.getResult());
                }
                return kotlin.Unit.INSTANCE;
            });
            holder.setOnError((kotlin.jvm.functions.Function1<ApiError, kotlin.Unit>) error -> {
                if (!isRefresh) {
                    IntegralDetailContract.IntegralDetailView view = getView();
                    if (view != null) {
                        view.closeLoading();
                    }
                } else {
                    IntegralDetailContract.IntegralDetailView view = getView();
                    if (view != null) {
                        view.stopRefresh();
                    }
                }
                IntegralDetailContract.IntegralDetailView view = getView();
                if (view != null) {
                    // error.toString() becomes the toast text. A null error gives a null message,
                    // for which the view shows nothing.
                    view.showToast(error != null ? error.toString() : null);
                }
                return kotlin.Unit.INSTANCE;
            });
            return kotlin.Unit.INSTANCE;
        });
    }

    private final IIntegralModel getIIntegralModel() {
        kotlin.Lazy lazy = this.iIntegralModel$delegate;
        KProperty property = $$delegatedProperties[0];
        // Forces the Lazy, which builds the model on the first call and returns the same instance
        // after that.
        return (IIntegralModel) lazy.getValue();
    }
}

package com.talnevel.agents.ui.account.integral;

import b.c.b.n;
import b.c.b.p;
import b.e.e;

import com.talnevel.agents.core.base.BasePresenter;
import com.talnevel.agents.core.error.ApiError;
import com.talnevel.agents.core.net.CallbackHolder;
import com.talnevel.agents.entity.common.CommonResponse;
import com.talnevel.agents.entity.response.IntegralDetailResponse;
import com.talnevel.agents.service.model.IIntegralModel;

import java.util.List;

public final class IntegralDetailPresenterImpl extends BasePresenter<IntegralDetailContract.IntegralDetailView, IntegralDetailActivity> implements IntegralDetailContract.IntegralDetailPresenter {

    static final e[] $$delegatedProperties = {p.a(new n(p.D(IntegralDetailPresenterImpl.class), "iIntegralModel", "getIIntegralModel()Lcom/talnevel/agents/service/model/IIntegralModel;"))};
    private final b.c_2 iIntegralModel$delegate;

    public IntegralDetailPresenterImpl(IntegralDetailContract.IntegralDetailView integralDetailView, IntegralDetailActivity integralDetailActivity) {
        super(integralDetailView, integralDetailActivity);
        this.iIntegralModel$delegate = b.d_2.a((b.c.a.a_2) new IntegralDetailModelProvider(integralDetailActivity));
    }

    @Override
    public void loadIntegralDetails(String orgId, boolean isRefresh) {
        // A first load shows the loading dialog; a pull-to-refresh only ends the refresh indicator.
        getIIntegralModel().getIntegralDetails(String.valueOf(orgId), (b.c.a.b_2<CallbackHolder<CommonResponse<List<IntegralDetailResponse>>>, b.n>) holder -> {
            holder.onStart((b.c.a.b_2<a.a.b.b_2, b.n>) disposable -> {
                if (!isRefresh) {
                    IntegralDetailContract.IntegralDetailView view = getView();
                    if (view != null) {
                        view.showLoading();
                    }
                }
                return b.n.aCZ;
            });
            holder.onSuccess((b.c.a.b_2<CommonResponse<List<IntegralDetailResponse>>, b.n>) response -> {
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
                    view.showIntegralDetails(response.getResult());
                }
                return b.n.aCZ;
            });
            holder.onError((b.c.a.b_2<ApiError, b.n>) error -> {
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
                    view.showToast(error != null ? error.toString() : null);
                }
                return b.n.aCZ;
            });
            return b.n.aCZ;
        });
    }

    private final IIntegralModel getIIntegralModel() {
        b.c_2 lazy = this.iIntegralModel$delegate;
        e property = $$delegatedProperties[0];
        return (IIntegralModel) lazy.getValue();
    }
}

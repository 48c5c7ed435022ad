package com.talnevel.agents.ui.account.integral;

import b.c.b.n;
import b.c.b.p;
import b.e.e;

import com.talnevel.agents.core.base.BasePresenter;
import com.talnevel.agents.core.error.ApiError;
import com.talnevel.agents.core.net.CallbackHolder;
import com.talnevel.agents.entity.common.CommonResponse;
import com.talnevel.agents.entity.response.MyIntegralResponse;
import com.talnevel.agents.service.model.IIntegralModel;

public final class MyIntegralPresenterImpl extends BasePresenter<MyIntegralContract.MyIntegralView, MyIntegralActivity> implements MyIntegralContract.MyIntegralPresenter {

    static final e[] $$delegatedProperties = {p.a(new n(p.D(MyIntegralPresenterImpl.class), "iIntegralModel", "getIIntegralModel()Lcom/talnevel/agents/service/model/IIntegralModel;"))};
    private final b.c_2 iIntegralModel$delegate;

    public MyIntegralPresenterImpl(MyIntegralContract.MyIntegralView myIntegralView, MyIntegralActivity myIntegralActivity) {
        super(myIntegralView, myIntegralActivity);
        this.iIntegralModel$delegate = b.d_2.a((b.c.a.a_2) new MyIntegralModelProvider(myIntegralActivity));
    }

    private final IIntegralModel getIIntegralModel() {
        b.c_2 lazy = this.iIntegralModel$delegate;
        e property = $$delegatedProperties[0];
        return (IIntegralModel) lazy.getValue();
    }

    @Override
    public void loadMyIntegral(String orgId) {
        getIIntegralModel().getMyIntegral(String.valueOf(orgId), (b.c.a.b_2<CallbackHolder<CommonResponse<MyIntegralResponse>>, b.n>) holder -> {
            holder.onStart((b.c.a.b_2<a.a.b.b_2, b.n>) disposable -> {
                MyIntegralContract.MyIntegralView view = getView();
                if (view != null) {
                    view.showLoading();
                }
                return b.n.aCZ;
            });
            holder.onSuccess((b.c.a.b_2<CommonResponse<MyIntegralResponse>, b.n>) response -> {
                MyIntegralContract.MyIntegralView view = getView();
                if (view != null) {
                    view.closeLoading();
                }
                MyIntegralContract.MyIntegralView view1 = getView();
                if (view1 != null) {
                    view1.showIntegralInfo(response.getResult());
                }
                return b.n.aCZ;
            });
            holder.onError((b.c.a.b_2<ApiError, b.n>) error -> {
                MyIntegralContract.MyIntegralView view = getView();
                if (view != null) {
                    view.closeLoading();
                }
                MyIntegralContract.MyIntegralView view1 = getView();
                if (view1 != null) {
                    view1.showToast(error != null ? error.toString() : null);
                }
                return b.n.aCZ;
            });
            return b.n.aCZ;
        });
    }
}

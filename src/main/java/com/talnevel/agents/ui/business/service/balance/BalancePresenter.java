package com.talnevel.agents.ui.business.service.balance;

import b.c_2;
import b.d_2;
import b.c.b.j;

import com.talnevel.agents.core.base.BasePresenter;
import com.talnevel.agents.core.error.ApiError;
import com.talnevel.agents.core.net.CallbackHolder;
import com.talnevel.agents.entity.common.CommonResponse;
import com.talnevel.agents.entity.response.BalanceResponse;
import com.talnevel.agents.service.finance.MerchantAccountService;

import java.util.List;

/**
 * Loads pages of balance records and reports each outcome with its page index.
 */
public final class BalancePresenter extends BasePresenter<BalanceContract.BalanceView, BalanceActivity> {
    private final c_2 accountModel$delegate;

    private final MerchantAccountService getAccountModel() {
        return (MerchantAccountService)accountModel$delegate.getValue();
    }

    /**
     * The four string arguments must be non-null, and each is checked before the request.
     * pageIndex and pageSize go to the service unchanged.
     */
    public void queryBalance(String orgId, String direction, String startTime, String endTime, int pageIndex, int pageSize) {
        j.c((Object) orgId, "orgId");
        j.c((Object) direction, "direction");
        j.c((Object) startTime, "startTime");
        j.c((Object) endTime, "endTime");
        getAccountModel().getBalanceList(orgId, direction, startTime, endTime, pageIndex, pageSize, (b.c.a.b_2) new b.c.a.b_2() {
            @Override
            public Object invoke(Object o) {
                invoke((CallbackHolder) o);
                return b.n.aCZ;
            }

            public final void invoke(CallbackHolder<CommonResponse<List<BalanceResponse>>> receiver) {
                j.c((Object) receiver, (String) "$receiver");
                // No loading indicator is shown when a request starts. EmptySubscribeCallback
                // ignores the subscription.
                receiver.onStart((b.c.a.b_2) EmptySubscribeCallback.INSTANCE);
                receiver.onSuccess((b.c.a.b_2)(new b.c.a.b_2() {
                    @Override
                    public Object invoke(Object o) {
                        invoke((CommonResponse) o);
                        return b.n.aCZ;
                    }

                    public final void invoke(CommonResponse<? extends List<BalanceResponse>> it) {
                        j.c((Object) it, (String) "it");
                        BalanceContract.BalanceView view = getView();
                        if(view != null) {
                            // The pageIndex captured from the call is passed back, not a value
                            // read from the response.
                            view.showBalanceList((CommonResponse) it, pageIndex);
                        }

                    }}));
                receiver.onFailure((b.c.a.b_2) (new b.c.a.b_2() {
                    @Override
                    public Object invoke(Object o) {
                        invoke((ApiError) o);
                        return b.n.aCZ;
                    }

                    // The error text is shown first, then the failure is reported with the page
                    // index. A null error gives a null toast text.
                    public final void invoke(ApiError it) {
                        BalanceContract.BalanceView view = getView();
                        if(view != null) {
                            view.showToast(it != null?it.toString():null);
                        }
                        BalanceContract.BalanceView view2 = getView();
                        if(view2 != null) {
                            view2.onBalanceLoadFailed(pageIndex);
                        }

                    }}));
            };
        });
    }

    public BalancePresenter(BalanceContract.BalanceView view, BalanceActivity activity) {
        super(view, activity);
        // The service is created lazily on first getAccountModel call, with the activity as
        // lifecycle provider.
        accountModel$delegate = d_2.a((b.c.a.a_2) new BalanceAccountModelProvider(activity));
    }
}

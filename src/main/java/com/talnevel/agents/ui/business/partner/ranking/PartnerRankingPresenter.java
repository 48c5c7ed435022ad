package com.talnevel.agents.ui.business.partner.ranking;

import b.c_2;
import b.d_2;
import b.c.b.j;

import com.talnevel.agents.core.base.BasePresenter;
import com.talnevel.agents.core.error.ApiError;
import com.talnevel.agents.core.net.CallbackHolder;
import com.talnevel.agents.entity.common.CommonResponse;
import com.talnevel.agents.entity.response.TransactionNumberResponse;
import com.talnevel.agents.service.finance.PartnerService;
import com.talnevel.agents.ui.base.UenBaseActivity;

import java.util.List;

/**
 * Binds the ranking screen to a lazily created partner service and forwards one request's outcome
 * to the view.
 */
public final class PartnerRankingPresenter extends BasePresenter<RankingContract.RankingView, UenBaseActivity> {
    /**
     * Filled in the constructor from a provider, so the service is built on first use of
     * getPartnerModel, not when the presenter is made.
     */
    private final c_2 partnerModel$delegate;

    private final PartnerService getPartnerModel() {
        return (PartnerService)partnerModel$delegate.getValue();
    }

    /**
     * The orgId must not be null. The check throws before any request is issued.
     */
    public void loadRanking(String orgId) {
        j.c((Object) orgId, "orgId");
        getPartnerModel().getTransactionNumbers(orgId, (b.c.a.b_2) (new b.c.a.b_2() {
            @Override
            public Object invoke(Object o) {
                invoke((CallbackHolder) o);
                return b.n.aCZ;
            }

            // Registers the start, success and failure handlers on the request's callback holder.
            public final void invoke(CallbackHolder<CommonResponse<List<TransactionNumberResponse>>> receiver) {
                j.c((Object) receiver, (String) "$receiver");
                receiver.onStart((b.c.a.b_2) (new b.c.a.b_2() {
                    @Override
                    public Object invoke(Object o) {
                        invoke((a.a.b.b_2) o);
                        return b.n.aCZ;
                    }

                    // Each handler fetches the view again and skips it when null, so a response
                    // that arrives after the view is gone does nothing.
                    public final void invoke(a.a.b.b_2 it) {
                        RankingContract.RankingView view = getView();
                        if (view != null) {
                            view.showLoading();
                        }
                    }}));
                receiver.onSuccess((b.c.a.b_2) (new b.c.a.b_2() {
                    @Override
                    public Object invoke(Object o) {
                        invoke((CommonResponse) o);
                        return b.n.aCZ;
                    }

                    // closeLoading runs before the result is handed over, so the view receives
                    // data with the loading state already cleared.
                    public final void invoke(CommonResponse<? extends List<TransactionNumberResponse>> it) {
                        j.c((Object) it, (String) "it");
                        RankingContract.RankingView view = getView();
                        if (view != null) {
                            view.closeLoading();
                        }
                        RankingContract.RankingView view2 = getView();
                        if (view2 != null) {
                            view2.onRankingLoaded((CommonResponse) it);
                        }
                    }}));
                receiver.onFailure((b.c.a.b_2) (new b.c.a.b_2() {
                    @Override
                    public Object invoke(Object o) {
                        invoke((ApiError) o);
                        return b.n.aCZ;
                    }

                    // On failure the loading state is closed, the error text is shown and the
                    // empty state is set, in that order. A null error gives a null toast text.
                    public final void invoke(ApiError it) {
                        RankingContract.RankingView view = getView();
                        if (view != null) {
                            view.closeLoading();
                        }
                        RankingContract.RankingView view2 = getView();
                        if (view2 != null) {
                            view2.showToast(it != null?it.toString():null);
                        }
                        RankingContract.RankingView view3 = getView();
                        if (view3 != null) {
                            view3.showEmpty();
                        }
                    }}));
            };
        }));
    }

    /**
     * The activity passed here also becomes the service's lifecycle provider through
     * PartnerRankingModelProvider.
     */
    public PartnerRankingPresenter(RankingContract.RankingView view, UenBaseActivity activity) {
        super(view, activity);
        partnerModel$delegate = d_2.a((b.c.a.a_2) new PartnerRankingModelProvider(activity));
    }
}

/*
 * Loads transaction-number rankings for an organisation and relays the request's progress to the
 * ranking view. The partner service is created lazily through PartnerRankingModelProvider, so it
 * is built when loadRanking first runs. loadRanking hands the service a function that installs
 * three callbacks on the CallbackHolder. On subscribe it shows loading. On success it closes
 * loading, then passes the response on. On error it closes loading, toasts the error and shows the
 * empty state.
 */
package com.talnevel.agents.ui.business.partner.ranking;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

import com.talnevel.agents.core.base.BasePresenter;
import com.talnevel.agents.core.error.ApiError;
import com.talnevel.agents.core.net.CallbackHolder;
import com.talnevel.agents.entity.common.CommonResponse;
import com.talnevel.agents.entity.response.TransactionNumberResponse;
import com.talnevel.agents.service.finance.PartnerService;
import com.talnevel.agents.ui.base.UenBaseActivity;

import java.util.List;

public final class PartnerRankingPresenter extends BasePresenter<RankingContract.RankingView, UenBaseActivity> {
    /**
     * Holds the lazily built service; read it only through getPartnerModel, which casts the value
     * to PartnerService.
     */
    private final Lazy partnerModel$delegate;

    private final PartnerService getPartnerModel() {
        return (PartnerService)partnerModel$delegate.getValue();
    }

    public void loadRanking(String orgId) {
        // Fails fast when a null orgId comes in from a Java caller.
        Intrinsics.checkParameterIsNotNull((Object) orgId, "orgId");
        getPartnerModel().getTransactionNumbers(orgId, (kotlin.jvm.functions.Function1) (new kotlin.jvm.functions.Function1() {
            @Override
            public Object invoke(Object o) {
                invoke((CallbackHolder) o);
                return kotlin.Unit.INSTANCE;
            }

            // Runs with the holder the service passes in; it only registers callbacks and does not
            // touch the view itself.
            public final void invoke(CallbackHolder<CommonResponse<List<TransactionNumberResponse>>> receiver) {
                Intrinsics.checkParameterIsNotNull((Object) receiver, (String) "$receiver");
                receiver.setOnSubscribe((kotlin.jvm.functions.Function1) (new kotlin.jvm.functions.Function1() {
                    @Override
                    public Object invoke(Object o) {
                        invoke((io.reactivex.disposables.Disposable) o);
                        return kotlin.Unit.INSTANCE;
                    }

                    public final void invoke(io.reactivex.disposables.Disposable it) {
                        // Every view call fetches the view again and is skipped when getView
                        // returns null, so a callback arriving after the view is gone does
                        // nothing.
                        RankingContract.RankingView view = getView();
                        if (view != null) {
                            view.showLoading();
                        }
                    }}));
                receiver.setOnSuccess((kotlin.jvm.functions.Function1) (new kotlin.jvm.functions.Function1() {
                    @Override
                    public Object invoke(Object o) {
                        invoke((CommonResponse) o);
                        return kotlin.Unit.INSTANCE;
                    }

                    public final void invoke(CommonResponse<? extends List<TransactionNumberResponse>> it) {
                        Intrinsics.checkParameterIsNotNull((Object) it, (String) "it");
                        RankingContract.RankingView view = getView();
                        if (view != null) {
                            // Loading is closed before the data is handed over, so the view gets
                            // the result with the indicator already gone.
                            view.closeLoading();
                        }
                        RankingContract.RankingView view2 = getView();
                        if (view2 != null) {
                            view2.onRankingLoaded((CommonResponse) it);
                        }
                    }}));
                receiver.setOnError((kotlin.jvm.functions.Function1) (new kotlin.jvm.functions.Function1() {
                    @Override
                    public Object invoke(Object o) {
                        invoke((ApiError) o);
                        return kotlin.Unit.INSTANCE;
                    }

                    public final void invoke(ApiError it) {
                        RankingContract.RankingView view = getView();
                        if (view != null) {
                            view.closeLoading();
                        }
                        RankingContract.RankingView view2 = getView();
                        if (view2 != null) {
                            // The toast text is the error's toString, or null if no error object
                            // was given.
                            view2.showToast(it != null?it.toString():null);
                        }
                        RankingContract.RankingView view3 = getView();
                        if (view3 != null) {
                            // After a failure the view is switched to its empty state.
                            view3.showEmpty();
                        }
                    }}));
            };
        }));
    }

    public PartnerRankingPresenter(RankingContract.RankingView view, UenBaseActivity activity) {
        super(view, activity);
        // The provider keeps the activity, so the service is bound to that activity's lifecycle
        // when it is first built.
        partnerModel$delegate = LazyKt.lazy((kotlin.jvm.functions.Function0) new PartnerRankingModelProvider(activity));
    }
}

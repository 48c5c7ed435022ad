/*
 * Presenter for the statistics screen, issuing four independent requests through one lazily
 * created IServiceModel. Each method passes a builder lambda that receives a CallbackHolder and
 * registers a no-op subscribe handler, a success handler that forwards the result to the matching
 * show method, and an error handler that toasts the error text. Every handler calls getView again
 * and skips work when it returns null. None of the handlers ends a refresh, and results are
 * forwarded even when null, so the view must handle a null response object.
 */
package com.talnevel.agents.ui.main.service;

import com.talnevel.agents.core.base.BasePresenter;
import com.talnevel.agents.core.error.ApiError;
import com.talnevel.agents.core.net.CallbackHolder;
import com.talnevel.agents.entity.common.CommonResponse;
import com.talnevel.agents.entity.response.MonthTradingResp;
import com.talnevel.agents.entity.response.PartnerStatisticalResp;
import com.talnevel.agents.entity.response.ShopStatisticalResp;
import com.talnevel.agents.entity.response.TerminalStatisticsResp;
import com.talnevel.agents.service.model.IServiceModel;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class StatisticalTradingPresenter extends BasePresenter<StatisticalContract.StatisticalView, StatisticalTradingFragment> implements StatisticalContract.StatisticalPresenter {
    /**
     * Filled on the first getIServiceModel call by StatisticalModelFactory and shared by all four
     * requests afterwards.
     */
    private final Lazy iServiceModel$delegate;

    public StatisticalTradingPresenter(StatisticalContract.StatisticalView view, StatisticalTradingFragment activity) {
        super(view, activity);
        // Only the factory is stored here; the service itself is not built until a request method
        // runs.
        iServiceModel$delegate = LazyKt.lazy(new StatisticalModelFactory(activity));
    }

    @Override
    public void monthTrading(String orgId) {
        this.getIServiceModel().getMonthTradingStat(orgId, (Function1) (new Function1<CallbackHolder<CommonResponse<MonthTradingResp>>, Unit>() {
            @Override
            public Unit invoke(CallbackHolder<CommonResponse<MonthTradingResp>> monthTradingCallback) {
                // Subscription needs no handling, so the shared no-op consumer for this request is
                // registered.
                monthTradingCallback.setOnSubscribe((Function1) MonthTradingNoOpConsumer.INSTANCE);
                monthTradingCallback.setOnSuccess((Function1) (new Function1<CommonResponse<MonthTradingResp>, Unit>() {
                    @Override
                    public Unit invoke(CommonResponse<MonthTradingResp> it) {
                        // The view can be gone by the time the response arrives, so a null view
                        // simply drops the result.
                        StatisticalContract.StatisticalView it1 = (StatisticalContract.StatisticalView) StatisticalTradingPresenter.this.getView();
                        if (it1 != null) {
                            it1.showMonthTrading((MonthTradingResp) it.getResult());
                        }
                        return Unit.INSTANCE;
                    }
                }));
                monthTradingCallback.setOnError((Function1) (new Function1<ApiError, Unit>() {
                    @Override
                    public Unit invoke(ApiError error) {
                        StatisticalContract.StatisticalView it = (StatisticalContract.StatisticalView) StatisticalTradingPresenter.this.getView();
                        if (it != null) {
                            // A null error gives a null toast message instead of throwing.
                            it.showToast(error != null ? error.toString() : null);
                        }
                        return Unit.INSTANCE;
                    }
                }));
                return Unit.INSTANCE;
            }
        }));
    }

    @Override
    public void partnerStatistical(String orgId) {
        this.getIServiceModel().getPartnerStatistics(orgId, (Function1) (new Function1<CallbackHolder<CommonResponse<PartnerStatisticalResp>>, Unit>() {
            @Override
            public Unit invoke(CallbackHolder<CommonResponse<PartnerStatisticalResp>> partnerStatisticalCallback) {
                partnerStatisticalCallback.setOnSubscribe((Function1) PartnerStatisticalNoOpConsumer.INSTANCE);
                partnerStatisticalCallback.setOnSuccess((Function1) (new Function1<CommonResponse<PartnerStatisticalResp>, Unit>() {
                    @Override
                    public Unit invoke(CommonResponse<PartnerStatisticalResp> it) {
                        StatisticalContract.StatisticalView it1 = (StatisticalContract.StatisticalView) StatisticalTradingPresenter.this.getView();
                        if (it1 != null) {
                            it1.showPartnerStatistical((PartnerStatisticalResp) it.getResult());
                        }
                        return Unit.INSTANCE;
                    }
                }));
                partnerStatisticalCallback.setOnError((Function1) (new Function1<ApiError, Unit>() {
                    @Override
                    public Unit invoke(ApiError error) {
                        StatisticalContract.StatisticalView it = (StatisticalContract.StatisticalView) StatisticalTradingPresenter.this.getView();
                        if (it != null) {
                            it.showToast(error != null ? error.toString() : null);
                        }
                        return Unit.INSTANCE;
                    }
                }));
                return Unit.INSTANCE;
            }
        }));
    }

    @Override
    public void terminalStatistical(String orgId) {
        this.getIServiceModel().getTerminalStatistics(orgId, (Function1) (new Function1<CallbackHolder<CommonResponse<TerminalStatisticsResp>>, Unit>() {
            @Override
            public Unit invoke(CallbackHolder<CommonResponse<TerminalStatisticsResp>> terminalStatisticalCallback) {
                terminalStatisticalCallback.setOnSubscribe((Function1) TerminalStatisticalNoOpConsumer.INSTANCE);
                terminalStatisticalCallback.setOnSuccess((Function1) (new Function1<CommonResponse<TerminalStatisticsResp>, Unit>() {
                    @Override
                    public Unit invoke(CommonResponse<TerminalStatisticsResp> it) {
                        StatisticalContract.StatisticalView it1 = (StatisticalContract.StatisticalView) StatisticalTradingPresenter.this.getView();
                        if (it1 != null) {
                            it1.showTerminalStatistical((TerminalStatisticsResp) it.getResult());
                        }
                        return Unit.INSTANCE;
                    }
                }));
                terminalStatisticalCallback.setOnError((Function1) (new Function1<ApiError, Unit>() {
                    @Override
                    public Unit invoke(ApiError error) {
                        StatisticalContract.StatisticalView it = (StatisticalContract.StatisticalView) StatisticalTradingPresenter.this.getView();
                        if (it != null) {
                            it.showToast(error != null ? error.toString() : null);
                        }
                        return Unit.INSTANCE;
                    }
                }));
                return Unit.INSTANCE;
            }
        }));
    }

    @Override
    public void shopStatistical(String orgId) {
        this.getIServiceModel().getShopStatistics(orgId, (Function1) (new Function1<CallbackHolder<CommonResponse<ShopStatisticalResp>>, Unit>() {
            @Override
            public Unit invoke(CallbackHolder<CommonResponse<ShopStatisticalResp>> shopStatisticalCallback) {
                shopStatisticalCallback.setOnSubscribe((Function1) ShopStatisticalNoOpConsumer.INSTANCE);
                shopStatisticalCallback.setOnSuccess((Function1) (new Function1<CommonResponse<ShopStatisticalResp>, Unit>() {
                    @Override
                    public Unit invoke(CommonResponse<ShopStatisticalResp> it) {
                        StatisticalContract.StatisticalView it1 = (StatisticalContract.StatisticalView) StatisticalTradingPresenter.this.getView();
                        if (it1 != null) {
                            it1.showShopStatistical((ShopStatisticalResp) it.getResult());
                        }
                        return Unit.INSTANCE;
                    }
                }));
                shopStatisticalCallback.setOnError((Function1) (new Function1<ApiError, Unit>() {
                    @Override
                    public Unit invoke(ApiError error) {
                        StatisticalContract.StatisticalView it = (StatisticalContract.StatisticalView) StatisticalTradingPresenter.this.getView();
                        if (it != null) {
                            it.showToast(error != null ? error.toString() : null);
                        }
                        return Unit.INSTANCE;
                    }
                }));
                return Unit.INSTANCE;
            }
        }));
    }

    /**
     * Returns the single shared model; the cast assumes OrgReportServiceImpl implements
     * IServiceModel.
     */
    private IServiceModel getIServiceModel() {
        Lazy serviceModelLazy = this.iServiceModel$delegate;
        return (IServiceModel) serviceModelLazy.getValue();
    }
}

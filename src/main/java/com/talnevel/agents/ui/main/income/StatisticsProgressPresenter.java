/*
 * Loads one of four three-row statistics views for an income screen and hands the rows to the view
 * for display. getProgressData picks monthly trading, partner, terminal or merchant statistics by
 * page index. Each handler calls the lazily built report service with a callback builder, turns
 * the response into three StaticProgressBean rows (overall, own, subordinate) and passes them to
 * showProgressList. A null merId skips the request and shows three zero rows at once. Request
 * failures go to showToast. Every callback reads the view again when it fires and does nothing to
 * the UI if the view is null.
 */
package com.talnevel.agents.ui.main.income;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.talnevel.agents.core.base.BasePresenter;
import com.talnevel.agents.core.error.ApiError;
import com.talnevel.agents.core.net.CallbackHolder;
import com.talnevel.agents.entity.bean.StaticProgressBean;
import com.talnevel.agents.entity.common.CommonResponse;
import com.talnevel.agents.entity.response.MonthTradingResp;
import com.talnevel.agents.entity.response.PartnerStatisticalResp;
import com.talnevel.agents.entity.response.ShopStatisticalResp;
import com.talnevel.agents.entity.response.TerminalStatisticsResp;
import com.talnevel.agents.service.finance.OrgReportServiceImpl;
import com.talnevel.agents.service.model.IServiceModel;

import java.util.ArrayList;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

/**
 * 页面说明 收益统计
 */
public final class StatisticsProgressPresenter extends BasePresenter<StatisticProgressContract.View, IncomeStatisticsProgressFragment> implements StatisticProgressContract.Presenter {
    /**
     * View that receives rows and toasts; it may be null, so every use goes through getView and a
     * null check.
     */
    private final StatisticProgressContract.View view;
    /**
     * Fragment that owns this presenter; the service initializer reads it through getActivity and
     * casts it to LifecycleProvider.
     */
    private final IncomeStatisticsProgressFragment activity;

    /**
     * Report service, built once on the first getIServiceModel call rather than in the
     * constructor, so the fragment is only cast when the first request is made.
     */
    private final Lazy<IServiceModel> iServiceModel =
            kotlin.LazyKt.lazy(new Function0<IServiceModel>() {
                @Override
                public IServiceModel invoke() {
                    // The cast needs the fragment to implement LifecycleProvider, otherwise the
                    // first request fails with a ClassCastException; the service receives the
                    // fragment as its lifecycle source.
                    return new OrgReportServiceImpl((LifecycleProvider) getActivity());
                }
            });
    /**
     * Property reference for iServiceModel, indexed at slot 0 by getIServiceModel.
     */
    static final KProperty[] $$delegatedProperties = {Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(StatisticsProgressPresenter.class), "iServiceModel", "getIServiceModel()Lcom/talnevel/agents/service/model/IServiceModel;"))};

    /**
     * Both arguments go to BasePresenter and are also kept here; only activity is null-checked,
     * view may be null.
     */
    public StatisticsProgressPresenter(final StatisticProgressContract.View view, final IncomeStatisticsProgressFragment activity) {
        super(view, activity);
        // Throws on a null activity before any field is set, because the lazy service needs it
        // later.
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        this.view = view;
        this.activity = activity;
    }

    /**
     * Read by the lazy service initializer, so the fragment it returns is the one the service is
     * tied to.
     */
    public final IncomeStatisticsProgressFragment getActivity() {
        return activity;
    }

    public final StatisticProgressContract.View getView() {
        return view;
    }

    /**
     * Page index selects the statistic: 0 monthly trading, 1 partners, 2 terminals, 3 merchants;
     * each handler deals with a null merId itself.
     */
    @Override
    public void getProgressData(String merId, int pageIndex) {
        switch (pageIndex) {
            case 0:
                monthTrading(merId);
                return;
            case 1:
                partnerStatistical(merId);
                return;
            case 2:
                terminalStatistical(merId);
                return;
            case 3:
                shopStatistical(merId);
                return;
            // Any other index, for example -1 or 4, does nothing: no request, no view update.
            default:
                return;
        }
    }

    /**
     * Builds three money rows (month total, own, subordinate), each labelled with today's amount
     * after a "今+" prefix, from one monthly trading request.
     */
    private final void monthTrading(String merId) {
        // Without a merchant id no request is sent; the else branch shows three zero rows so the
        // page is not left blank.
        if (merId != null) {
            // The lambda fills the callback holder with subscribe, success and error handlers
            // before the service uses it.
            getIServiceModel().getMonthTradingStat(merId, new Function1<CallbackHolder<CommonResponse<MonthTradingResp>>, Unit>() {
                @Override
                public Unit invoke(CallbackHolder<CommonResponse<MonthTradingResp>> receiver) {
                    Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
                    // Subscribe handler does nothing with the Disposable it receives.
                    receiver.setOnSubscribe(new Function1<io.reactivex.disposables.Disposable, Unit>() {
                        @Override
                        public Unit invoke(io.reactivex.disposables.Disposable it) {
                            return Unit.INSTANCE;
                        }

                    });
                    // Runs when the request succeeds; if the response carries no result object,
                    // nothing is shown and no toast appears.
                    receiver.setOnSuccess(new Function1<CommonResponse<MonthTradingResp>, Unit>() {
                        @Override
                        public Unit invoke(CommonResponse<MonthTradingResp> resp) {
                            Intrinsics.checkParameterIsNotNull(resp, "resp");
                            MonthTradingResp result = resp.getResult();
                            if (result != null) {
                                StaticProgressBean allProgress;
                                StaticProgressBean meProgress;
                                StaticProgressBean partnerProgress;
                                // Progress values are percentages of the monthly total
                                if (Double.parseDouble(result.getMonthAll()) != 0) {
                                    // Non-zero total: every bar gets 100 as its total and its
                                    // values as whole percentages of monthAll, cut down by the int
                                    // cast. For example, monthAll "2000" and dayAll "150" give 150
                                    // / 2000 * 100 = 7.5, stored as 7, while the month value of
                                    // this row is 100.
                                    allProgress = new StaticProgressBean("本月交易总金额", "今+" + result.getDayAll(),
                                            String.valueOf(result.getMonthAll()),
                                            100,
                                            100,
                                            (int) (Double.parseDouble(result.getDayAll()) / Double.parseDouble(result.getMonthAll()) * 100));
                                    // Own row: monthMine "500" with monthAll "2000" gives 25,
                                    // dayMine "40" gives 2; the shown text is still the raw
                                    // monthMine string.
                                    meProgress = new StaticProgressBean("个人本月交易额", "今+" + result.getDayMine(),
                                            String.valueOf(result.getMonthMine()),
                                            100,
                                            (int) (Double.parseDouble(result.getMonthMine()) / Double.parseDouble(result.getMonthAll()) * 100),
                                            (int) (Double.parseDouble(result.getDayMine()) / Double.parseDouble(result.getMonthAll()) * 100));
                                    // Subordinate row uses the same percentage rule on monthChild
                                    // and dayChild against monthAll.
                                    partnerProgress = new StaticProgressBean("伙伴交易总金额", "今+" + result.getDayChild(),
                                            String.valueOf(result.getMonthChild()),
                                            100,
                                            (int) (Double.parseDouble(result.getMonthChild()) / Double.parseDouble(result.getMonthAll()) * 100),
                                            (int) (Double.parseDouble(result.getDayChild()) / Double.parseDouble(result.getMonthAll()) * 100));

                                } else {
                                    // Zero total: dividing by it is avoided, and the raw values
                                    // are passed as ints with monthAll as the shared total; this
                                    // branch needs all six amounts to be integer strings for
                                    // Integer.parseInt.
                                    allProgress = new StaticProgressBean("本月交易总金额", "今+" + result.getDayAll(),
                                            String.valueOf(result.getMonthAll()),
                                            Integer.parseInt(result.getMonthAll()),
                                            Integer.parseInt(result.getMonthAll()),
                                            Integer.parseInt(result.getDayAll()));
                                    meProgress = new StaticProgressBean("个人本月交易额", "今+" + result.getDayMine(),
                                            String.valueOf(result.getMonthMine()),
                                            Integer.parseInt(result.getMonthAll()),
                                            Integer.parseInt(result.getMonthMine()),
                                            Integer.parseInt(result.getDayMine()));
                                    partnerProgress = new StaticProgressBean("伙伴交易总金额", "今+" + result.getDayChild(),
                                            String.valueOf(result.getMonthChild()),
                                            Integer.parseInt(result.getMonthAll()),
                                            Integer.parseInt(result.getMonthChild()),
                                            Integer.parseInt(result.getDayChild()));
                                }
                                // Row order (total, own, subordinate) is the order the view
                                // receives in every handler.
                                ArrayList<StaticProgressBean> list = new ArrayList<>();
                                list.add(allProgress);
                                list.add(meProgress);
                                list.add(partnerProgress);

                                // The view is read when the response arrives, which can be after
                                // it has gone, so the null check guards the update.
                                StatisticProgressContract.View view = StatisticsProgressPresenter.this.getView();
                                if (view != null) {
                                    view.showProgressList(list);
                                }
                            }


                            return Unit.INSTANCE;
                        }
                    });

                    // Any request failure becomes a toast of the error's toString; a null error
                    // gives a null message.
                    receiver.setOnError(new Function1<ApiError, Unit>() {
                        @Override
                        public Unit invoke(ApiError error) {
                            StatisticProgressContract.View view = StatisticsProgressPresenter.this.getView();
                            if (view != null) {
                                view.showToast(error != null ? error.toString() : null);
                            }
                            return Unit.INSTANCE;
                        }

                    });
                    return Unit.INSTANCE;
                }

            });
        } else {
            // Placeholder rows use "今+0", text "0" and all three ints 0, matching the layout of a
            // real response.
            StaticProgressBean allProgress = new StaticProgressBean("本月交易总金额", "今+0", "0", 0, 0, 0);
            StaticProgressBean meProgress = new StaticProgressBean("个人本月交易额", "今+0", "0", 0, 0, 0);
            StaticProgressBean partnerProgress = new StaticProgressBean("伙伴交易总金额", "今+0", "0", 0, 0, 0);
            ArrayList<StaticProgressBean> list = new ArrayList<>();
            list.add(allProgress);
            list.add(meProgress);
            list.add(partnerProgress);

            StatisticProgressContract.View view = getView();
            if (view != null) {
                view.showProgressList(list);
            }
        }
    }

    /**
     * Partner counts as three rows; every count field must be an integer string because each is
     * parsed with Integer.parseInt, and each row is labelled with its monthly increase after "月+".
     */
    private final void partnerStatistical(String merId) {
        if (merId != null) {
            // Same holder pattern as monthTrading: no-op subscribe, rows on success, toast on
            // error.
            getIServiceModel().getPartnerStatistics(merId, new Function1<CallbackHolder<CommonResponse<PartnerStatisticalResp>>, Unit>() {
                @Override
                public Unit invoke(CallbackHolder<CommonResponse<PartnerStatisticalResp>> receiver) {
                    Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
                    receiver.setOnSubscribe(new Function1<io.reactivex.disposables.Disposable, Unit>() {
                        @Override
                        public Unit invoke(io.reactivex.disposables.Disposable it) {
                            return Unit.INSTANCE;
                        }
                    });
                    receiver.setOnSuccess(new Function1<CommonResponse<PartnerStatisticalResp>, Unit>() {
                        @Override
                        public Unit invoke(CommonResponse<PartnerStatisticalResp> resp) {
                            Intrinsics.checkParameterIsNotNull(resp, "resp");
                            PartnerStatisticalResp result = resp.getResult();
                            if (result != null) {
                                // Unlike monthly trading there is no percentage step: allNum is
                                // both the shared total and this row's value, and monthAddAllNum
                                // is the third int. With allNum "30" and monthAddAllNum "4" the
                                // ints are 30, 30, 4.
                                StaticProgressBean allProgress = new StaticProgressBean("伙伴总数", "月+" + result.getMonthAddAllNum(),
                                        String.valueOf(result.getAllNum()),
                                        Integer.parseInt(result.getAllNum()),
                                        Integer.parseInt(result.getAllNum()),
                                        Integer.parseInt(result.getMonthAddAllNum()));
                                // Own row keeps allNum as its total, so with allNum "30" and mine
                                // "12" the ints are 30, 12, then monthAddMine.
                                StaticProgressBean meProgress = new StaticProgressBean("我的直系伙伴数", "月+" + result.getMonthAddMine(),
                                        String.valueOf(result.getMine()),
                                        Integer.parseInt(result.getAllNum()),
                                        Integer.parseInt(result.getMine()),
                                        Integer.parseInt(result.getMonthAddMine()));
                                // Subordinate row uses child and monthAddChild against the same
                                // allNum total.
                                StaticProgressBean partnerProgress = new StaticProgressBean("下级伙伴总数", "月+" + result.getMonthAddChild(),
                                        String.valueOf(result.getChild()),
                                        Integer.parseInt(result.getAllNum()),
                                        Integer.parseInt(result.getChild()),
                                        Integer.parseInt(result.getMonthAddChild()));

                                // Three rows in fixed order: total, own, subordinate.
                                ArrayList<StaticProgressBean> list = new ArrayList<>();
                                list.add(allProgress);
                                list.add(meProgress);
                                list.add(partnerProgress);

                                StatisticProgressContract.View view = StatisticsProgressPresenter.this.getView();
                                if (view != null) {
                                    view.showProgressList(list);
                                }
                            }
                            return Unit.INSTANCE;
                        }
                    });

                    // Errors surface only as a toast; rows already shown stay as they were.
                    receiver.setOnError(new Function1<ApiError, Unit>() {
                        @Override
                        public Unit invoke(ApiError error) {
                            StatisticProgressContract.View view = StatisticsProgressPresenter.this.getView();
                            if (view != null) {
                                view.showToast(error != null ? error.toString() : null);
                            }
                            return Unit.INSTANCE;
                        }

                    });
                    return Unit.INSTANCE;
                }

            });
        } else {
            // Zero rows keep the "月+" label form so the page looks like a real empty result.
            StaticProgressBean allProgress = new StaticProgressBean("伙伴总数", "月+0", "0", 0, 0, 0);
            StaticProgressBean meProgress = new StaticProgressBean("我的直系伙伴数", "月+0", "0", 0, 0, 0);
            StaticProgressBean partnerProgress = new StaticProgressBean("下级伙伴总数", "月+0", "0", 0, 0, 0);

            ArrayList<StaticProgressBean> list = new ArrayList<>();
            list.add(allProgress);
            list.add(meProgress);
            list.add(partnerProgress);

            StatisticProgressContract.View view = getView();
            if (view != null) {
                view.showProgressList(list);
            }
        }

    }

    /**
     * Terminal counts have no increase figure, so every row gets an empty second text and 0 as its
     * third int.
     */
    private final void terminalStatistical(String merId) {
        if (merId != null) {
            // Same holder pattern; only the response type and service method differ.
            getIServiceModel().getTerminalStatistics(merId, new Function1<CallbackHolder<CommonResponse<TerminalStatisticsResp>>, Unit>() {
                @Override
                public Unit invoke(CallbackHolder<CommonResponse<TerminalStatisticsResp>> receiver) {
                    Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
                    receiver.setOnSubscribe(new Function1<io.reactivex.disposables.Disposable, Unit>() {
                        @Override
                        public Unit invoke(io.reactivex.disposables.Disposable it) {
                            return Unit.INSTANCE;
                        }
                    });
                    receiver.setOnSuccess(new Function1<CommonResponse<TerminalStatisticsResp>, Unit>() {
                        @Override
                        public Unit invoke(CommonResponse<TerminalStatisticsResp> resp) {
                            Intrinsics.checkParameterIsNotNull(resp, "resp");
                            TerminalStatisticsResp result = resp.getResult();
                            if (result != null) {
                                // allNum is both total and value; with allNum "50", mine "20" and
                                // child "30" the three rows get ints (50, 50, 0), (50, 20, 0) and
                                // (50, 30, 0).
                                StaticProgressBean allProgress = new StaticProgressBean("总终端数", "",
                                        String.valueOf(result.getAllNum()),
                                        Integer.parseInt(result.getAllNum()),
                                        Integer.parseInt(result.getAllNum()),
                                        0);
                                StaticProgressBean meProgress = new StaticProgressBean("我的终端总数", "",
                                        String.valueOf(result.getMine()),
                                        Integer.parseInt(result.getAllNum()),
                                        Integer.parseInt(result.getMine()),
                                        0);
                                StaticProgressBean partnerProgress = new StaticProgressBean("伙伴终端总数", "",
                                        String.valueOf(result.getChild()),
                                        Integer.parseInt(result.getAllNum()),
                                        Integer.parseInt(result.getChild()),
                                        0);
                                // Rows go to the view in the order total, own, partner.
                                ArrayList<StaticProgressBean> list = new ArrayList<>();
                                list.add(allProgress);
                                list.add(meProgress);
                                list.add(partnerProgress);

                                StatisticProgressContract.View view = StatisticsProgressPresenter.this.getView();
                                if (view != null) {
                                    view.showProgressList(list);
                                }
                            }
                            return Unit.INSTANCE;
                        }
                    });

                    // Failure path matches the other handlers: a toast, no rows.
                    receiver.setOnError(new Function1<ApiError, Unit>() {
                        @Override
                        public Unit invoke(ApiError error) {
                            StatisticProgressContract.View view = StatisticsProgressPresenter.this.getView();
                            if (view != null) {
                                view.showToast(error != null ? error.toString() : null);
                            }
                            return Unit.INSTANCE;
                        }

                    });
                    return Unit.INSTANCE;
                }

            });
        } else {
            // Without a merchant id the rows are zero and keep the empty second text used for real
            // terminal rows.
            StaticProgressBean allProgress = new StaticProgressBean("总终端数", "", "0", 0, 0, 0);
            StaticProgressBean meProgress = new StaticProgressBean("我的终端总数", "", "0", 0, 0, 0);
            StaticProgressBean partnerProgress = new StaticProgressBean("伙伴终端总数", "", "0", 0, 0, 0);

            ArrayList<StaticProgressBean> list = new ArrayList<>();
            list.add(allProgress);
            list.add(meProgress);
            list.add(partnerProgress);

            StatisticProgressContract.View view = getView();
            if (view != null) {
                view.showProgressList(list);
            }
        }
    }

    /**
     * Merchant counts follow the partner layout: allNum as the shared total, own and partner
     * counts as values, monthly increases as the third int and in the "月+" label.
     */
    private final void shopStatistical(String merId) {
        if (merId != null) {
            // Request goes through the same lazily built service as the other three handlers.
            getIServiceModel().getShopStatistics(merId, new Function1<CallbackHolder<CommonResponse<ShopStatisticalResp>>, Unit>() {
                @Override
                public Unit invoke(CallbackHolder<CommonResponse<ShopStatisticalResp>> receiver) {
                    Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
                    receiver.setOnSubscribe(new Function1<io.reactivex.disposables.Disposable, Unit>() {
                        @Override
                        public Unit invoke(io.reactivex.disposables.Disposable it) {
                            return Unit.INSTANCE;
                        }
                    });
                    receiver.setOnSuccess(new Function1<CommonResponse<ShopStatisticalResp>, Unit>() {
                        @Override
                        public Unit invoke(CommonResponse<ShopStatisticalResp> resp) {
                            Intrinsics.checkParameterIsNotNull(resp, "resp");
                            ShopStatisticalResp result = resp.getResult();
                            if (result != null) {
                                // allNum "80" with monthAddAllNum "6" gives ints 80, 80, 6; every
                                // field must parse as an int.
                                StaticProgressBean allProgress = new StaticProgressBean("总商户数", "月+" + result.getMonthAddAllNum(),
                                        String.valueOf(result.getAllNum()),
                                        Integer.parseInt(result.getAllNum()),
                                        Integer.parseInt(result.getAllNum()),
                                        Integer.parseInt(result.getMonthAddAllNum()));
                                // Own merchants are set against allNum; mine "25" gives ints 80,
                                // 25, then monthAddMine.
                                StaticProgressBean meProgress = new StaticProgressBean("我的商户总数", "月+" + result.getMonthAddMine(),
                                        String.valueOf(result.getMine()),
                                        Integer.parseInt(result.getAllNum()),
                                        Integer.parseInt(result.getMine()),
                                        Integer.parseInt(result.getMonthAddMine()));
                                // Partner merchants use child and monthAddChild on the same scale.
                                StaticProgressBean partnerProgress = new StaticProgressBean("伙伴商户总数", "月+" + result.getMonthAddChild(),
                                        String.valueOf(result.getChild()),
                                        Integer.parseInt(result.getAllNum()),
                                        Integer.parseInt(result.getChild()),
                                        Integer.parseInt(result.getMonthAddChild()));

                                // Fixed order of three rows, as in every handler.
                                ArrayList<StaticProgressBean> list = new ArrayList<>();
                                list.add(allProgress);
                                list.add(meProgress);
                                list.add(partnerProgress);

                                StatisticProgressContract.View view = StatisticsProgressPresenter.this.getView();
                                if (view != null) {
                                    view.showProgressList(list);
                                }
                            }
                            return Unit.INSTANCE;
                        }
                    });

                    // Error toast falls back to a null message when no error object is given.
                    receiver.setOnError(new Function1<ApiError, Unit>() {
                        @Override
                        public Unit invoke(ApiError error) {
                            StatisticProgressContract.View view = StatisticsProgressPresenter.this.getView();
                            if (view != null) {
                                view.showToast(error != null ? error.toString() : null);
                            }
                            return Unit.INSTANCE;
                        }

                    });
                    return Unit.INSTANCE;
                }

            });

        } else {

            // Zero rows shown at once when merId is null; no request is made.
            StaticProgressBean allProgress = new StaticProgressBean("总商户数", "月+0", "0", 0, 0, 0);
            StaticProgressBean meProgress = new StaticProgressBean("我的商户总数", "月+0", "0", 0, 0, 0);
            StaticProgressBean partnerProgress = new StaticProgressBean("伙伴商户总数", "月+0", "0", 0, 0, 0);

            ArrayList<StaticProgressBean> list = new ArrayList<>();
            list.add(allProgress);
            list.add(meProgress);
            list.add(partnerProgress);

            StatisticProgressContract.View view = getView();
            if (view != null) {
                view.showProgressList(list);
            }
        }
    }

    /**
     * Returns the single service instance, creating it on the first call; the four request
     * handlers are its only callers here.
     */
    private final IServiceModel getIServiceModel() {
        Lazy lazy = iServiceModel;
        // Slot 0 is read, but the returned value comes only from lazy.getValue().
        KProperty property = $$delegatedProperties[0];
        return (IServiceModel) lazy.getValue();
    }
}

package com.talnevel.agents.ui.business.service.income;

import b.c.b.j;
import b.c.b.k;
import b.c.b.n;
import b.c.b.p;
import b.e.e;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.talnevel.agents.core.base.BasePresenter;
import com.talnevel.agents.core.net.CallbackHolder;
import com.talnevel.agents.core.error.ApiError;
import com.talnevel.agents.entity.common.CommonResponse;
import com.talnevel.agents.entity.response.MerchantsEarningsInfo;
import com.talnevel.agents.entity.response.MerchantsEarningsResponse;
import com.talnevel.agents.service.finance.IncomeModel;
import com.talnevel.agents.service.finance.MerchantEarningsService;
import com.talnevel.agents.ui.base.UenBaseActivity;

import java.util.List;

/**
 * Presenter that loads the merchant earnings summary and paged list through an income model bound
 * to the activity.
 */
public final class MerchantsEarningsPresenterImpl extends BasePresenter<MerchantsEarningsContract.MerchantsEarningsView, UenBaseActivity> implements MerchantsEarningsContract.MerchantsEarningsPresenter {
    static final e[] $$delegatedProperties = {(e) p.a(new n(p.D(MerchantsEarningsPresenterImpl.class), "incomeModel", "getIncomeModel()Lcom/talnevel/agents/service/model/IIncomeModel;"))};
    private final b.c_2 incomeModelLazy;

    public MerchantsEarningsPresenterImpl(MerchantsEarningsContract.MerchantsEarningsView merchantsEarningsView, UenBaseActivity uenBaseActivity) {
        super(merchantsEarningsView, uenBaseActivity);
        j.c(merchantsEarningsView, "view");
        j.c(uenBaseActivity, "activity");
        // The model is created lazily, on the first request, using the activity passed in here.
        this.incomeModelLazy = b.d_2.a((b.c.a.a_2) new IncomeModelFactory(uenBaseActivity));
    }

    private final MerchantEarningsService getIncomeModel() {
        b.c_2 lazy = this.incomeModelLazy;
        e property = $$delegatedProperties[0];
        return (MerchantEarningsService) lazy.getValue();
    }

    @Override
    public void loadEarningsList(String orgId, String relationType, String timeType, String begin, String end, final int page, int size, final boolean showProgress) {
        j.c(orgId, "orgId");
        j.c(relationType, "relationType");
        j.c(timeType, "timeType");
        j.c(begin, "begin");
        j.c(end, "end");
        getIncomeModel().getMerchantsEarningsList(orgId, relationType, timeType, begin, end, page, size, new b.c.a.b_2() {
            @Override
            public Object invoke(Object obj) {
                invoke((CallbackHolder) obj);
                return b.n.aCZ;
            }

            public final void invoke(CallbackHolder<CommonResponse<List<MerchantsEarningsInfo>>> callbackHolder) {
                j.c(callbackHolder, "$receiver");
                callbackHolder.setOnSubscribe(new b.c.a.b_2() {
                    @Override
                    public Object invoke(Object obj) {
                        invoke((a.a.b.b_2) obj);
                        return b.n.aCZ;
                    }

                    public final void invoke(a.a.b.b_2 disposable) {
                        // showLoading here and closeLoading below both depend on the same flag, so
                        // calls stay paired.
                        if (showProgress) {
                            MerchantsEarningsContract.MerchantsEarningsView view = MerchantsEarningsPresenterImpl.this.getView();
                            if (view != null) {
                                view.showLoading();
                            }
                        }
                    }
                });
                callbackHolder.onSubscribe(new b.c.a.b_2() {
                    @Override
                    public Object invoke(Object obj) {
                        invoke((CommonResponse) obj);
                        return b.n.aCZ;
                    }

                    public final void invoke(CommonResponse<? extends List<MerchantsEarningsInfo>> response) {
                        j.c(response, "it");
                        if (showProgress) {
                            MerchantsEarningsContract.MerchantsEarningsView view = MerchantsEarningsPresenterImpl.this.getView();
                            if (view != null) {
                                view.closeLoading();
                            }
                        }
                        // getView() is fetched again for each call because the view may have been
                        // detached in the meantime. A null view drops the result silently.
                        MerchantsEarningsContract.MerchantsEarningsView view = MerchantsEarningsPresenterImpl.this.getView();
                        if (view != null) {
                            view.showEarningsList(response, page);
                        }
                    }
                });
                callbackHolder.setOnError(new b.c.a.b_2() {
                    @Override
                    public Object invoke(Object obj) {
                        invoke((ApiError) obj);
                        return b.n.aCZ;
                    }

                    public final void invoke(ApiError apiError) {
                        if (showProgress) {
                            MerchantsEarningsContract.MerchantsEarningsView view = MerchantsEarningsPresenterImpl.this.getView();
                            if (view != null) {
                                view.closeLoading();
                            }
                        }
                        MerchantsEarningsContract.MerchantsEarningsView view = MerchantsEarningsPresenterImpl.this.getView();
                        if (view != null) {
                            // The toast comes first, then onLoadFailed with the same page number
                            // the request used.
                            view.showToast(apiError != null ? apiError.toString() : null);
                        }
                        MerchantsEarningsContract.MerchantsEarningsView view1 = MerchantsEarningsPresenterImpl.this.getView();
                        if (view1 != null) {
                            view1.onLoadFailed(page);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void loadEarningsDetail(String orgId, String relationType, String timeType, String begin, String end) {
        j.c(orgId, "orgId");
        j.c(relationType, "relationType");
        j.c(timeType, "timeType");
        j.c(begin, "begin");
        j.c(end, "end");
        getIncomeModel().getMerchantsEarnings(orgId, relationType, timeType, begin, end, new b.c.a.b_2() {
            @Override
            public Object invoke(Object obj) {
                invoke((CallbackHolder) obj);
                return b.n.aCZ;
            }

            public final void invoke(CallbackHolder<CommonResponse<MerchantsEarningsResponse>> callbackHolder) {
                j.c(callbackHolder, "$receiver");
                callbackHolder.setOnSubscribe(new b.c.a.b_2() {
                    @Override
                    public Object invoke(Object obj) {
                        invoke((a.a.b.b_2) obj);
                        return b.n.aCZ;
                    }

                    public final void invoke(a.a.b.b_2 disposable) {
                        MerchantsEarningsContract.MerchantsEarningsView view = MerchantsEarningsPresenterImpl.this.getView();
                        if (view != null) {
                            view.showLoading();
                        }
                    }
                });
                callbackHolder.onSubscribe(new b.c.a.b_2() {
                    @Override
                    public Object invoke(Object obj) {
                        invoke((CommonResponse) obj);
                        return b.n.aCZ;
                    }

                    public final void invoke(CommonResponse<MerchantsEarningsResponse> response) {
                        j.c(response, "it");
                        MerchantsEarningsContract.MerchantsEarningsView view = MerchantsEarningsPresenterImpl.this.getView();
                        if (view != null) {
                            view.closeLoading();
                        }
                        MerchantsEarningsContract.MerchantsEarningsView view1 = MerchantsEarningsPresenterImpl.this.getView();
                        if (view1 != null) {
                            view1.showEarningsDetail(response);
                        }
                    }
                });
                callbackHolder.setOnError(new b.c.a.b_2() {
                    @Override
                    public Object invoke(Object obj) {
                        invoke((ApiError) obj);
                        return b.n.aCZ;
                    }

                    public final void invoke(ApiError apiError) {
                        MerchantsEarningsContract.MerchantsEarningsView view = MerchantsEarningsPresenterImpl.this.getView();
                        if (view != null) {
                            view.closeLoading();
                        }
                        MerchantsEarningsContract.MerchantsEarningsView view1 = MerchantsEarningsPresenterImpl.this.getView();
                        if (view1 != null) {
                            // Unlike the list request, a failure here only shows a toast and never
                            // calls onLoadFailed.
                            view1.showToast(apiError != null ? apiError.toString() : null);
                        }
                    }
                });
            }
        });
    }

    /**
     * Lazy factory that ties the IncomeModel to the activity's lifecycle.
     */
    static final class IncomeModelFactory extends k implements b.c.a.a_2 {
        final UenBaseActivity activity;

        @Override
        public Object invoke() {
            return createModel();
        }

        public final IncomeModel createModel() {
            return new IncomeModel((LifecycleProvider) this.activity);
        }

        IncomeModelFactory(UenBaseActivity uenBaseActivity) {
            super(0);
            this.activity = uenBaseActivity;
        }
    }
}

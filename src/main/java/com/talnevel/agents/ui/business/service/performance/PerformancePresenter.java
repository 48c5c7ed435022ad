package com.talnevel.agents.ui.business.service.performance;

import b.c.b.j;
import b.c.b.n;
import b.c.b.p;
import b.c_2;
import b.d_2;
import b.e.e;

import com.talnevel.agents.core.base.BasePresenter;
import com.talnevel.agents.core.error.ApiError;
import com.talnevel.agents.core.net.CallbackHolder;
import com.talnevel.agents.entity.common.CommonResponse;
import com.talnevel.agents.entity.response.PerformanceDirectlyReturnResponse;
import com.talnevel.agents.entity.response.PerformancePartnerReturnResponse;
import com.talnevel.agents.entity.response.PerformanceShopResponse;
import com.talnevel.agents.entity.response.PerformanceTerminalResponse;
import com.talnevel.agents.entity.response.PerformanceTradingResponse;
import com.talnevel.agents.service.finance.ServiceModel;
import com.talnevel.agents.ui.base.UenBaseActivity;

/**
 * Presenter for the performance screen; each load method asks the service model for one report and
 * sends the result or an error message to the view.
 */
public final class PerformancePresenter extends BasePresenter<PerformanceContract.View, UenBaseActivity> implements
        PerformanceContract.Presenter {
    /**
     * Holds the property metadata for the lazily created service model; the getter reads entry 0
     * of this array.
     */
    static final e[] $$delegatedProperties = {(e) p.a(new n(p.D(PerformancePresenter.class), "iServiceModel",
            "getIServiceModel()Lcom/talnevel/agents/service/model/IServiceModel;"))};

    // 业绩Model
    private final c_2 iServiceModel$delegate;

    /**
     * Loads the trading report; this is the only load here that shows and closes the loading
     * indicator.
     */
    @Override
    public void loadTradingData(String orgId, String directOrPartner) {
        // Both arguments are checked for null up front, so a null orgId or directOrPartner fails
        // here before any request is made.
        j.c(orgId, "orgId");
        j.c(directOrPartner, "directOrPartner");
        this.getIServiceModel().getPerformanceTrading(orgId, directOrPartner,
                (b.c.a.b_2) (new b.c.a.b_2<CallbackHolder<CommonResponse<PerformanceTradingResponse>>, b.n>() {
                    // Wires the subscribe, success and error callbacks on the holder before the
                    // request runs.
                    public final b.n invoke(CallbackHolder<CommonResponse<PerformanceTradingResponse>> it) {
                        j.c(it, "$receiver");
                        // 开始请求接口
                        it.setOnSubscribe((b.c.a.b_2) (new b.c.a.b_2<a.a.b.b_2, b.n>() {
                            public final b.n invoke(a.a.b.b_2 disposable) {
                                // getView() may return null once the view is detached, so every
                                // view call is guarded and simply skipped then.
                                PerformanceContract.View view = PerformancePresenter.this.getView();
                                if (view != null) {
                                    view.showLoading();
                                }

                                return b.n.aCZ;
                            }
                        }));
                        // 请求成功
                        it.setOnSuccess((b.c.a.b_2) (new b.c.a.b_2<CommonResponse<PerformanceTradingResponse>, b.n>() {
                            public final b.n invoke(CommonResponse<PerformanceTradingResponse> it) {
                                j.c(it, "it");
                                // The loading indicator is closed before the result is delivered,
                                // so the view never gets data while still showing the loader.
                                PerformanceContract.View view = PerformancePresenter.this.getView();
                                if (view != null) {
                                    view.closeLoading();
                                }

                                // The view is read again rather than reused, so a view detached
                                // between the two calls is not touched.
                                view = PerformancePresenter.this.getView();
                                if (view != null) {
                                    view.tradingSuccess(it.getResult());
                                }

                                return b.n.aCZ;
                            }
                        }));
                        // 请求异常
                        it.setOnError((b.c.a.b_2) (new b.c.a.b_2<ApiError, b.n>() {
                            public final b.n invoke(ApiError error) {
                                // Errors close the loading indicator too, otherwise it would stay
                                // up after a failed trading request.
                                PerformanceContract.View view = PerformancePresenter.this.getView();
                                if (view != null) {
                                    view.closeLoading();
                                }

                                view = PerformancePresenter.this.getView();
                                if (view != null) {
                                    String message;
                                    // A null error still reaches the view, as a toast with a null
                                    // message.
                                    if (error != null) {
                                        message = error.toString();
                                    } else {
                                        message = null;
                                    }

                                    view.showToast(message);
                                }

                                return b.n.aCZ;
                            }
                        }));
                        return b.n.aCZ;
                    }
                }));
    }

    /**
     * Loads the shop report; no loading indicator is shown, and the subscribe callback does
     * nothing.
     */
    @Override
    public void loadShopData(String orgId, String directOrPartner) {
        j.c(orgId, "orgId");
        j.c(directOrPartner, "directOrPartner");
        this.getIServiceModel().getPerformanceShop(orgId, directOrPartner, (b.c.a.b_2)
                (new b.c.a.b_2<CallbackHolder<CommonResponse<PerformanceShopResponse>>, b.n>() {
                    public final b.n invoke(CallbackHolder<CommonResponse<PerformanceShopResponse>> it) {
                        j.c(it, "$receiver");
                        // The shared no-op instance is used because this request needs no work on
                        // subscribe.
                        it.setOnSubscribe((b.c.a.b_2) ShopNoop.INSTANCE);
                        it.setOnSuccess((b.c.a.b_2) (new b.c.a.b_2<CommonResponse<PerformanceShopResponse>, b.n>() {
                            public final b.n invoke(CommonResponse<PerformanceShopResponse> it) {
                                j.c(it, "it");
                                PerformanceContract.View view = PerformancePresenter.this.getView();
                                if (view != null) {
                                    view.shopSuccess(it.getResult());
                                }

                                return b.n.aCZ;
                            }
                        }));
                        it.setOnError((b.c.a.b_2) (new b.c.a.b_2<ApiError, b.n>() {
                            // Failures only show a toast; nothing else on the view is reset.
                            public final b.n invoke(ApiError error) {
                                PerformanceContract.View view = PerformancePresenter.this.getView();
                                if (view != null) {
                                    String message;
                                    if (error != null) {
                                        message = error.toString();
                                    } else {
                                        message = null;
                                    }

                                    view.showToast(message);
                                }

                                return b.n.aCZ;
                            }
                        }));
                        return b.n.aCZ;
                    }
                }));
    }

    /**
     * Loads the terminal report, handled the same way as the shop report, with no loading
     * indicator.
     */
    @Override
    public void loadTerminalData(String orgId, String directOrPartner) {
        j.c(orgId, "orgId");
        j.c(directOrPartner, "directOrPartner");
        this.getIServiceModel().getPerformanceTerminal(orgId, directOrPartner, (b.c.a.b_2)
                (new b.c.a.b_2<CallbackHolder<CommonResponse<PerformanceTerminalResponse>>, b.n>() {
                    public final b.n invoke(CallbackHolder<CommonResponse<PerformanceTerminalResponse>> it) {
                        j.c(it, "$receiver");
                        // Subscribing needs no view update for this report, so a no-op callback is
                        // set.
                        it.setOnSubscribe((b.c.a.b_2) TerminalNoop.INSTANCE);
                        it.setOnSuccess((b.c.a.b_2) (new b.c.a.b_2<CommonResponse<PerformanceTerminalResponse>, b.n>() {
                            public final b.n invoke(CommonResponse<PerformanceTerminalResponse> it) {
                                j.c(it, "it");
                                PerformanceContract.View view = PerformancePresenter.this.getView();
                                if (view != null) {
                                    view.terminalSuccess(it.getResult());
                                }

                                return b.n.aCZ;
                            }
                        }));
                        it.setOnError((b.c.a.b_2) (new b.c.a.b_2<ApiError, b.n>() {
                            public final b.n invoke(ApiError error) {
                                PerformanceContract.View view = PerformancePresenter.this.getView();
                                if (view != null) {
                                    String message;
                                    if (error != null) {
                                        message = error.toString();
                                    } else {
                                        message = null;
                                    }

                                    view.showToast(message);
                                }

                                return b.n.aCZ;
                            }
                        }));
                        return b.n.aCZ;
                    }
                }));
    }

    /**
     * Loads the directly return report; only orgId is needed, with no directOrPartner argument.
     */
    @Override
    public void loadDirectlyReturnData(String orgId) {
        j.c(orgId, "orgId");
        this.getIServiceModel()
                .getPerformanceDirectlyReturn(orgId, (b.c.a.b_2)
                        (new b.c.a.b_2<CallbackHolder<CommonResponse<PerformanceDirectlyReturnResponse>>, b.n>() {
                            public final b.n invoke(CallbackHolder<CommonResponse<PerformanceDirectlyReturnResponse>> it) {
                                j.c(it, "$receiver");
                                // A no-op subscribe callback is set, so no loading indicator
                                // appears for this request.
                                it.setOnSubscribe((b.c.a.b_2) DirectlyReturnNoop.INSTANCE);
                                it.setOnSuccess((b.c.a.b_2) (new b.c.a.b_2<CommonResponse<PerformanceDirectlyReturnResponse>, b.n>() {
                                    public final b.n invoke(CommonResponse<PerformanceDirectlyReturnResponse> it) {
                                        j.c(it, "it");
                                        PerformanceContract.View view = PerformancePresenter.this.getView();
                                        if (view != null) {
                                            view.directlyReturnSuccess(it.getResult());
                                        }

                                        return b.n.aCZ;
                                    }
                                }));
                                it.setOnError((b.c.a.b_2) (new b.c.a.b_2<ApiError, b.n>() {
                                    public final b.n invoke(ApiError error) {
                                        PerformanceContract.View view = PerformancePresenter.this.getView();
                                        if (view != null) {
                                            String message;
                                            if (error != null) {
                                                message = error.toString();
                                            } else {
                                                message = null;
                                            }

                                            view.showToast(message);
                                        }

                                        return b.n.aCZ;
                                    }
                                }));
                                return b.n.aCZ;
                            }
                        }));
    }

    /**
     * Loads the partner return report; only orgId is needed, and no loading indicator is shown.
     */
    @Override
    public void loadPartnerReturnData(String orgId) {
        j.c(orgId, "orgId");
        this.getIServiceModel()
                .getPerformancePartnerReturn(orgId, (b.c.a.b_2)
                        (new b.c.a.b_2<CallbackHolder<CommonResponse<PerformancePartnerReturnResponse>>, b.n>() {
                            public final b.n invoke(CallbackHolder<CommonResponse<PerformancePartnerReturnResponse>> it) {
                                j.c(it, "$receiver");
                                // A no-op subscribe callback is set, so this request has no
                                // subscribe side effect.
                                it.setOnSubscribe((b.c.a.b_2) PartnerReturnNoop.INSTANCE);
                                it.setOnSuccess((b.c.a.b_2) (new b.c.a.b_2<CommonResponse<PerformancePartnerReturnResponse>, b.n>() {
                                    public final b.n invoke(CommonResponse<PerformancePartnerReturnResponse> it) {
                                        j.c(it, "it");
                                        PerformanceContract.View view = PerformancePresenter.this.getView();
                                        if (view != null) {
                                            view.partnerReturnSuccess(it.getResult());
                                        }

                                        return b.n.aCZ;
                                    }
                                }));
                                it.setOnError((b.c.a.b_2) (new b.c.a.b_2<ApiError, b.n>() {
                                    public final b.n invoke(ApiError error) {
                                        PerformanceContract.View view = PerformancePresenter.this.getView();
                                        if (view != null) {
                                            String message;
                                            if (error != null) {
                                                message = error.toString();
                                            } else {
                                                message = null;
                                            }

                                            view.showToast(message);
                                        }

                                        return b.n.aCZ;
                                    }
                                }));
                                return b.n.aCZ;
                            }
                        }));
    }

    /**
     * Gets the service model through the lazy delegate, so it is built on first use and reused
     * after that.
     */
    private final ServiceModel getIServiceModel() {
        c_2 delegate = this.iServiceModel$delegate;
        e property = $$delegatedProperties[0];
        return (ServiceModel) delegate.getValue();
    }

    /**
     * view and activity are null-checked only after the superclass constructor has already
     * received them.
     */
    public PerformancePresenter(PerformanceContract.View view, UenBaseActivity activity) {
        super(view, activity);
        j.c(view, "view");
        j.c(activity, "activity");
        // The model is not built here; ServiceModelProvider runs when the model is first used.
        this.iServiceModel$delegate = d_2.a((b.c.a.a_2) new ServiceModelProvider(activity));
    }
}

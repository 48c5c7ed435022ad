/*
 * Presenter for a performance screen that turns five view requests (trading, shop, terminal,
 * direct return and partner return) into calls on a lazily created IServiceModel. Each load method
 * checks its arguments. It then hands the model a function that fills in the subscribe, success
 * and error handlers of a CallbackHolder. Success handlers pass the response's result to the
 * matching view callback, and error handlers show the error text as a toast. Only the trading load
 * shows and hides a loading indicator; the other four install shared no-op subscribe handlers.
 * Every view call is skipped when getView returns null.
 */
package com.talnevel.agents.ui.business.service.performance;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.reflect.KProperty;

import com.talnevel.agents.core.base.BasePresenter;
import com.talnevel.agents.core.error.ApiError;
import com.talnevel.agents.core.net.CallbackHolder;
import com.talnevel.agents.entity.common.CommonResponse;
import com.talnevel.agents.entity.response.PerformanceDirectlyReturnResponse;
import com.talnevel.agents.entity.response.PerformancePartnerReturnResponse;
import com.talnevel.agents.entity.response.PerformanceShopResponse;
import com.talnevel.agents.entity.response.PerformanceTerminalResponse;
import com.talnevel.agents.entity.response.PerformanceTradingResponse;
import com.talnevel.agents.service.model.IServiceModel;
import com.talnevel.agents.ui.base.UenBaseActivity;

/**
 * Bound to PerformanceContract.View and UenBaseActivity through BasePresenter, whose inherited
 * getView is what every handler below reads.
 */
public final class PerformancePresenter extends BasePresenter<PerformanceContract.View, UenBaseActivity> implements
        PerformanceContract.Presenter {
    /**
     * Reflective reference to the iServiceModel property; getIServiceModel reads its element 0
     * when resolving the lazy delegate.
     */
    static final KProperty[] $$delegatedProperties = {(KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(PerformancePresenter.class), "iServiceModel",
            "getIServiceModel()Lcom/talnevel/agents/service/model/IServiceModel;"))};

    // 业绩Model
    private final Lazy iServiceModel$delegate;

    /**
     * Requests trading figures for orgId filtered by directOrPartner. This is the only load that
     * drives the loading indicator: it opens it on subscribe and closes it on both success and
     * error before reporting.
     */
    @Override
    public void loadTradingData(String orgId, String directOrPartner) {
        // A null argument throws here, before any service is created or any request is made.
        Intrinsics.checkParameterIsNotNull(orgId, "orgId");
        Intrinsics.checkParameterIsNotNull(directOrPartner, "directOrPartner");
        // The model receives a configuring function rather than separate listeners; this function
        // sets all three handlers on the CallbackHolder it is given.
        this.getIServiceModel().getPerformanceTrading(orgId, directOrPartner,
                (kotlin.jvm.functions.Function1) (new kotlin.jvm.functions.Function1<CallbackHolder<CommonResponse<PerformanceTradingResponse>>, kotlin.Unit>() {
                    public final kotlin.Unit invoke(CallbackHolder<CommonResponse<PerformanceTradingResponse>> it) {
                        // Guards the CallbackHolder the model passes in; a null holder throws here
                        // instead of failing inside a setter.
                        Intrinsics.checkParameterIsNotNull(it, "$receiver");
                        // 开始请求接口
                        it.setOnSubscribe((kotlin.jvm.functions.Function1) (new kotlin.jvm.functions.Function1<io.reactivex.disposables.Disposable, kotlin.Unit>() {
                            // The Disposable is not used; the handler only opens the loading
                            // indicator, and only if a view is attached.
                            public final kotlin.Unit invoke(io.reactivex.disposables.Disposable disposable) {
                                PerformanceContract.View view = PerformancePresenter.this.getView();
                                if (view != null) {
                                    view.showLoading();
                                }

                                return kotlin.Unit.INSTANCE;
                            }
                        }));
                        // 请求成功
                        it.setOnSuccess((kotlin.jvm.functions.Function1) (new kotlin.jvm.functions.Function1<CommonResponse<PerformanceTradingResponse>, kotlin.Unit>() {
                            public final kotlin.Unit invoke(CommonResponse<PerformanceTradingResponse> it) {
                                Intrinsics.checkParameterIsNotNull(it, "it");
                                // Loading is closed first so the indicator is gone before
                                // tradingSuccess receives the data.
                                PerformanceContract.View view = PerformancePresenter.this.getView();
                                if (view != null) {
                                    view.closeLoading();
                                }

                                // getView is read again and null-checked before the second view
                                // call instead of reusing the earlier reference.
                                view = PerformancePresenter.this.getView();
                                if (view != null) {
                                    // The result goes to the view unchecked, exactly as getResult
                                    // returns it.
                                    view.tradingSuccess(it.getResult());
                                }

                                return kotlin.Unit.INSTANCE;
                            }
                        }));
                        // 请求异常
                        it.setOnError((kotlin.jvm.functions.Function1) (new kotlin.jvm.functions.Function1<ApiError, kotlin.Unit>() {
                            public final kotlin.Unit invoke(ApiError error) {
                                // Closing loading on the error path as well keeps the indicator
                                // from staying open after a failed request.
                                PerformanceContract.View view = PerformancePresenter.this.getView();
                                if (view != null) {
                                    view.closeLoading();
                                }

                                view = PerformancePresenter.this.getView();
                                if (view != null) {
                                    String message;
                                    // A null ApiError yields a null message, so showToast can be
                                    // passed null; otherwise the text is the error's toString.
                                    if (error != null) {
                                        message = error.toString();
                                    } else {
                                        message = null;
                                    }

                                    view.showToast(message);
                                }

                                return kotlin.Unit.INSTANCE;
                            }
                        }));
                        // This function only registers handlers; it sends nothing to the view
                        // itself.
                        return kotlin.Unit.INSTANCE;
                    }
                }));
    }

    /**
     * Requests shop figures for orgId and directOrPartner without touching the loading indicator.
     * Results go to shopSuccess and failures become a toast.
     */
    @Override
    public void loadShopData(String orgId, String directOrPartner) {
        Intrinsics.checkParameterIsNotNull(orgId, "orgId");
        Intrinsics.checkParameterIsNotNull(directOrPartner, "directOrPartner");
        this.getIServiceModel().getPerformanceShop(orgId, directOrPartner, (kotlin.jvm.functions.Function1)
                (new kotlin.jvm.functions.Function1<CallbackHolder<CommonResponse<PerformanceShopResponse>>, kotlin.Unit>() {
                    public final kotlin.Unit invoke(CallbackHolder<CommonResponse<PerformanceShopResponse>> it) {
                        Intrinsics.checkParameterIsNotNull(it, "$receiver");
                        // A shared no-op instance, so nothing changes on screen when the shop
                        // request subscribes.
                        it.setOnSubscribe((kotlin.jvm.functions.Function1) ShopNoop.INSTANCE);
                        it.setOnSuccess((kotlin.jvm.functions.Function1) (new kotlin.jvm.functions.Function1<CommonResponse<PerformanceShopResponse>, kotlin.Unit>() {
                            public final kotlin.Unit invoke(CommonResponse<PerformanceShopResponse> it) {
                                Intrinsics.checkParameterIsNotNull(it, "it");
                                PerformanceContract.View view = PerformancePresenter.this.getView();
                                if (view != null) {
                                    // There is no closeLoading call here because this request
                                    // never opened loading.
                                    view.shopSuccess(it.getResult());
                                }

                                return kotlin.Unit.INSTANCE;
                            }
                        }));
                        it.setOnError((kotlin.jvm.functions.Function1) (new kotlin.jvm.functions.Function1<ApiError, kotlin.Unit>() {
                            public final kotlin.Unit invoke(ApiError error) {
                                // Uses the same message rule as the trading error handler: a null
                                // error toasts null, any other error toasts its toString.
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

                                return kotlin.Unit.INSTANCE;
                            }
                        }));
                        return kotlin.Unit.INSTANCE;
                    }
                }));
    }

    /**
     * Same flow as loadShopData but for terminal figures, which are delivered to terminalSuccess.
     */
    @Override
    public void loadTerminalData(String orgId, String directOrPartner) {
        Intrinsics.checkParameterIsNotNull(orgId, "orgId");
        Intrinsics.checkParameterIsNotNull(directOrPartner, "directOrPartner");
        this.getIServiceModel().getPerformanceTerminal(orgId, directOrPartner, (kotlin.jvm.functions.Function1)
                (new kotlin.jvm.functions.Function1<CallbackHolder<CommonResponse<PerformanceTerminalResponse>>, kotlin.Unit>() {
                    public final kotlin.Unit invoke(CallbackHolder<CommonResponse<PerformanceTerminalResponse>> it) {
                        Intrinsics.checkParameterIsNotNull(it, "$receiver");
                        // TerminalNoop leaves the screen unchanged at subscribe time, which
                        // matches the missing closeLoading calls below.
                        it.setOnSubscribe((kotlin.jvm.functions.Function1) TerminalNoop.INSTANCE);
                        it.setOnSuccess((kotlin.jvm.functions.Function1) (new kotlin.jvm.functions.Function1<CommonResponse<PerformanceTerminalResponse>, kotlin.Unit>() {
                            public final kotlin.Unit invoke(CommonResponse<PerformanceTerminalResponse> it) {
                                Intrinsics.checkParameterIsNotNull(it, "it");
                                PerformanceContract.View view = PerformancePresenter.this.getView();
                                if (view != null) {
                                    // The result is passed through as returned, with no loading to
                                    // close first.
                                    view.terminalSuccess(it.getResult());
                                }

                                return kotlin.Unit.INSTANCE;
                            }
                        }));
                        it.setOnError((kotlin.jvm.functions.Function1) (new kotlin.jvm.functions.Function1<ApiError, kotlin.Unit>() {
                            public final kotlin.Unit invoke(ApiError error) {
                                // Only the toast is shown on failure, since no loading indicator
                                // was opened for this request.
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

                                return kotlin.Unit.INSTANCE;
                            }
                        }));
                        return kotlin.Unit.INSTANCE;
                    }
                }));
    }

    /**
     * Takes only orgId because the model's direct-return call has no directOrPartner parameter.
     * Otherwise it mirrors loadShopData and reports to directlyReturnSuccess.
     */
    @Override
    public void loadDirectlyReturnData(String orgId) {
        Intrinsics.checkParameterIsNotNull(orgId, "orgId");
        this.getIServiceModel()
                .getPerformanceDirectlyReturn(orgId, (kotlin.jvm.functions.Function1)
                        (new kotlin.jvm.functions.Function1<CallbackHolder<CommonResponse<PerformanceDirectlyReturnResponse>>, kotlin.Unit>() {
                            public final kotlin.Unit invoke(CallbackHolder<CommonResponse<PerformanceDirectlyReturnResponse>> it) {
                                Intrinsics.checkParameterIsNotNull(it, "$receiver");
                                // DirectlyReturnNoop ignores the Disposable, so the view shows
                                // nothing when this request subscribes.
                                it.setOnSubscribe((kotlin.jvm.functions.Function1) DirectlyReturnNoop.INSTANCE);
                                it.setOnSuccess((kotlin.jvm.functions.Function1) (new kotlin.jvm.functions.Function1<CommonResponse<PerformanceDirectlyReturnResponse>, kotlin.Unit>() {
                                    public final kotlin.Unit invoke(CommonResponse<PerformanceDirectlyReturnResponse> it) {
                                        Intrinsics.checkParameterIsNotNull(it, "it");
                                        PerformanceContract.View view = PerformancePresenter.this.getView();
                                        if (view != null) {
                                            // Forwards getResult as is; no loading state needs
                                            // closing before it.
                                            view.directlyReturnSuccess(it.getResult());
                                        }

                                        return kotlin.Unit.INSTANCE;
                                    }
                                }));
                                it.setOnError((kotlin.jvm.functions.Function1) (new kotlin.jvm.functions.Function1<ApiError, kotlin.Unit>() {
                                    public final kotlin.Unit invoke(ApiError error) {
                                        PerformanceContract.View view = PerformancePresenter.this.getView();
                                        if (view != null) {
                                            String message;
                                            // The error's toString becomes the toast text; a null
                                            // ApiError sends null to showToast.
                                            if (error != null) {
                                                message = error.toString();
                                            } else {
                                                message = null;
                                            }

                                            view.showToast(message);
                                        }

                                        return kotlin.Unit.INSTANCE;
                                    }
                                }));
                                return kotlin.Unit.INSTANCE;
                            }
                        }));
    }

    /**
     * Partner counterpart of loadDirectlyReturnData. It takes orgId only, shows no loading
     * indicator, sends its result to partnerReturnSuccess and shows errors as a toast.
     */
    @Override
    public void loadPartnerReturnData(String orgId) {
        Intrinsics.checkParameterIsNotNull(orgId, "orgId");
        this.getIServiceModel()
                .getPerformancePartnerReturn(orgId, (kotlin.jvm.functions.Function1)
                        (new kotlin.jvm.functions.Function1<CallbackHolder<CommonResponse<PerformancePartnerReturnResponse>>, kotlin.Unit>() {
                            public final kotlin.Unit invoke(CallbackHolder<CommonResponse<PerformancePartnerReturnResponse>> it) {
                                Intrinsics.checkParameterIsNotNull(it, "$receiver");
                                // PartnerReturnNoop makes subscribing invisible to the view, as
                                // for the other non-trading loads.
                                it.setOnSubscribe((kotlin.jvm.functions.Function1) PartnerReturnNoop.INSTANCE);
                                it.setOnSuccess((kotlin.jvm.functions.Function1) (new kotlin.jvm.functions.Function1<CommonResponse<PerformancePartnerReturnResponse>, kotlin.Unit>() {
                                    public final kotlin.Unit invoke(CommonResponse<PerformancePartnerReturnResponse> it) {
                                        Intrinsics.checkParameterIsNotNull(it, "it");
                                        PerformanceContract.View view = PerformancePresenter.this.getView();
                                        if (view != null) {
                                            // The result is forwarded unchanged to the
                                            // partner-return view callback.
                                            view.partnerReturnSuccess(it.getResult());
                                        }

                                        return kotlin.Unit.INSTANCE;
                                    }
                                }));
                                it.setOnError((kotlin.jvm.functions.Function1) (new kotlin.jvm.functions.Function1<ApiError, kotlin.Unit>() {
                                    public final kotlin.Unit invoke(ApiError error) {
                                        PerformanceContract.View view = PerformancePresenter.this.getView();
                                        if (view != null) {
                                            String message;
                                            // Same null rule as the other error handlers: no
                                            // ApiError means a null toast message.
                                            if (error != null) {
                                                message = error.toString();
                                            } else {
                                                message = null;
                                            }

                                            view.showToast(message);
                                        }

                                        return kotlin.Unit.INSTANCE;
                                    }
                                }));
                                return kotlin.Unit.INSTANCE;
                            }
                        }));
    }

    /**
     * Resolves the lazy delegate. The first call runs ServiceModelProvider to build the
     * OrgReportServiceImpl, and later calls return that same instance.
     */
    private final IServiceModel getIServiceModel() {
        Lazy delegate = this.iServiceModel$delegate;
        KProperty property = $$delegatedProperties[0];
        // The cast relies on the provider's OrgReportServiceImpl being usable as an IServiceModel;
        // otherwise it throws on first use.
        return (IServiceModel) delegate.getValue();
    }

    /**
     * Passes view and activity to BasePresenter, checks them, then captures the activity in
     * ServiceModelProvider for later service creation.
     */
    public PerformancePresenter(PerformanceContract.View view, UenBaseActivity activity) {
        super(view, activity);
        // These checks run only after the super constructor has already received view and
        // activity.
        Intrinsics.checkParameterIsNotNull(view, "view");
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        // Wrapping the provider in lazy defers building the service until the first load call, so
        // constructing the presenter creates no service object.
        this.iServiceModel$delegate = LazyKt.lazy((kotlin.jvm.functions.Function0) new ServiceModelProvider(activity));
    }
}

/*
 * Presenter for the service home screen. It fetches total revenue and home details through an
 * IServiceModel and routes the outcome to the view. Each request passes a builder lambda that
 * receives a CallbackHolder and registers subscribe, success and error handlers on it. The model
 * is created lazily from the fragment through ServiceModelFactory, and one instance is shared by
 * both requests. Handlers call getView each time and skip the call when it returns null, so a late
 * response after the view is gone does nothing.
 */
package com.talnevel.agents.ui.main.service;

import com.talnevel.agents.core.base.BasePresenter;
import com.talnevel.agents.core.error.ApiError;
import com.talnevel.agents.core.net.CallbackHolder;
import com.talnevel.agents.entity.common.CommonResponse;
import com.talnevel.agents.entity.response.ServiceHomeDetailsResponse;
import com.talnevel.agents.entity.response.TotalRevenueResponse;
import com.talnevel.agents.service.model.IServiceModel;
import com.talnevel.agents.ui.base.UenBaseFragment;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ServicePresenter extends BasePresenter<ServiceContract.ServiceView, UenBaseFragment> implements ServiceContract.ServicePresenter {
    /**
     * Holds the lazily built model; it is filled on the first getIServiceModel call and reused
     * afterwards.
     */
    private final Lazy iServiceModel$delegate;

    public ServicePresenter(ServiceContract.ServiceView view, UenBaseFragment activity) {
        super(view, activity);
        // No service object exists yet here, so constructing the presenter does no work tied to
        // the fragment's lifecycle.
        iServiceModel$delegate = LazyKt.lazy(new ServiceModelFactory(activity));
    }

    @Override
    public void loadTotalRevenue(String orgId) {
        this.getIServiceModel().getTotalRevenue(orgId, (Function1) (new Function1<CallbackHolder<CommonResponse<TotalRevenueResponse>>, Unit>() {
            @Override
            public Unit invoke(CallbackHolder<CommonResponse<TotalRevenueResponse>> totalRevenueCallback) {
                // Subscription needs no handling, so the shared no-op consumer is registered.
                totalRevenueCallback.setOnSubscribe((Function1) TotalRevenueNoOpConsumer.INSTANCE);
                totalRevenueCallback.setOnSuccess((Function1) (new Function1<CommonResponse<TotalRevenueResponse>, Unit>() {
                    @Override
                    public Unit invoke(CommonResponse<TotalRevenueResponse> result) {
                        TotalRevenueResponse data = (TotalRevenueResponse) result.getResult();
                        // When the result is null, neither showTotalRevenue nor finishRefresh
                        // runs, so a refresh indicator started by the view keeps spinning.
                        if (data != null) {
                            ServiceContract.ServiceView it = (ServiceContract.ServiceView) ServicePresenter.this.getView();
                            if (it != null) {
                                it.showTotalRevenue(data);
                            }
                            // The view is fetched again rather than reused, so finishRefresh
                            // checks separately for a null view.
                            it = (ServiceContract.ServiceView) ServicePresenter.this.getView();
                            if (it != null) {
                                it.finishRefresh();
                            }
                        }
                        return Unit.INSTANCE;
                    }
                }));
                totalRevenueCallback.setOnError((Function1) (new Function1<ApiError, Unit>() {
                    @Override
                    public Unit invoke(ApiError error) {
                        ServiceContract.ServiceView serviceView = (ServiceContract.ServiceView) ServicePresenter.this.getView();
                        if (serviceView != null) {
                            // A null error yields a null message string instead of an exception.
                            serviceView.showToast(error != null ? error.toString() : null);
                        }

                        serviceView = (ServiceContract.ServiceView) ServicePresenter.this.getView();
                        if (serviceView != null) {
                            serviceView.finishRefresh();
                        }
                        return Unit.INSTANCE;
                    }
                }));
                return Unit.INSTANCE;
            }
        }));
    }

    /**
     * Not declared in ServiceContract.ServicePresenter, so callers need the concrete
     * ServicePresenter type. Unlike loadTotalRevenue, it hands the result to the view even when it
     * is null, and it always ends the refresh.
     */
    public void loadServiceHomeDetails(String relationType, String orgId) {
        this.getIServiceModel().getServiceHomeDetails(relationType, orgId, (Function1) (new Function1<CallbackHolder<CommonResponse<ServiceHomeDetailsResponse>>, Unit>() {
            @Override
            public Unit invoke(CallbackHolder<CommonResponse<ServiceHomeDetailsResponse>> serviceHomeDetailsCallback) {
                // Subscription needs no handling, so the shared no-op consumer is registered.
                serviceHomeDetailsCallback.setOnSubscribe((Function1) ServiceHomeDetailsNoOpConsumer.INSTANCE);
                serviceHomeDetailsCallback.setOnSuccess((Function1) (new Function1<CommonResponse<ServiceHomeDetailsResponse>, Unit>() {
                    @Override
                    public Unit invoke(CommonResponse<ServiceHomeDetailsResponse> it) {
                        ServiceContract.ServiceView serviceView = (ServiceContract.ServiceView) ServicePresenter.this.getView();
                        if (serviceView != null) {
                            serviceView.serviceHomeDetailsSuccess((ServiceHomeDetailsResponse) it.getResult());
                        }

                        serviceView = (ServiceContract.ServiceView) ServicePresenter.this.getView();
                        if (serviceView != null) {
                            serviceView.finishRefresh();
                        }
                        return Unit.INSTANCE;
                    }
                }));
                serviceHomeDetailsCallback.setOnError((Function1) (new Function1<ApiError, Unit>() {
                    @Override
                    public Unit invoke(ApiError error) {
                        ServiceContract.ServiceView serviceView = (ServiceContract.ServiceView) ServicePresenter.this.getView();
                        if (serviceView != null) {
                            // Same error path as the revenue request: show the error text as a
                            // toast, then end the refresh, each only if the view is present.
                            serviceView.showToast(error != null ? error.toString() : null);
                        }

                        serviceView = (ServiceContract.ServiceView) ServicePresenter.this.getView();
                        if (serviceView != null) {
                            serviceView.finishRefresh();
                        }
                        return Unit.INSTANCE;
                    }
                }));
                return Unit.INSTANCE;
            }
        }));
    }

    /**
     * The first call runs ServiceModelFactory and later calls return the same instance. The cast
     * assumes OrgReportServiceImpl implements IServiceModel.
     */
    private IServiceModel getIServiceModel() {
        Lazy serviceModelLazy = this.iServiceModel$delegate;
        return (IServiceModel) serviceModelLazy.getValue();
    }
}

/*
 * Loads merchant detail data for a view. Each public method asks a lazily built model for either a
 * paged merchant list or an aggregate total, and attaches subscribe, success and error callbacks
 * to the CallbackHolder that the model passes in. On subscribe the loading indicator is shown if
 * requested. On success or error it is closed, and the response, a toast or a list error goes to
 * the view. Both queries share one model instance, built on first use from the activity given to
 * the constructor.
 */
package com.talnevel.agents.ui.business.service.merchant;

import io.reactivex.disposables.Disposable;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import com.talnevel.agents.core.base.BasePresenter;
import com.talnevel.agents.core.error.ApiError;
import com.talnevel.agents.core.net.CallbackHolder;
import com.talnevel.agents.entity.common.CommonResponse;
import com.talnevel.agents.entity.response.MerchantsDetailsInfo;
import com.talnevel.agents.entity.response.MerchantsDetailsResponse;
import com.talnevel.agents.service.finance.ChildMerchantService;
import com.talnevel.agents.ui.base.UenBaseActivity;

import java.util.List;

public final class MerchantDetailPresenterImpl extends BasePresenter<MerchantContract.MerchantDetailView, UenBaseActivity> implements MerchantContract.MerchantDetailPresenter {
    /**
     * Holds a single property descriptor for the lazily created model, and getMerchantModel reads
     * it at index 0.
     */
    static final KProperty[] $$delegatedProperties = {(KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MerchantDetailPresenterImpl.class), "merchantModel",
            "getMerchantModel()Lcom/talnevel/agents/service/model/IMerchantModel;"))};
    /**
     * Lazy holder for the model. Its initializer, MerchantModelFactory, runs on the first
     * getMerchantModel call, not here in the constructor.
     */
    private final Lazy merchantModel$delegate;

    public MerchantDetailPresenterImpl(MerchantContract.MerchantDetailView view, UenBaseActivity activity) {
        super(view, activity);
        // The activity is captured so the model can be built later with it as its lifecycle
        // provider.
        this.merchantModel$delegate = LazyKt.lazy(new MerchantModelFactory(activity));
    }

    @Override
    public void merchantInfoList(String relationType, String orgId, String timeType, String begin, String end, int pageNo, int pageSize, boolean showLoading) {
        // The query parameters are forwarded unchanged. The lambda receives the holder and
        // attaches the three callbacks to it.
        getMerchantModel().merchantsDetailsList(relationType, orgId, timeType, begin, end, pageNo, pageSize, new Function1<CallbackHolder<CommonResponse<List<MerchantsDetailsInfo>>>, Unit>() {
            @Override
            public Unit invoke(CallbackHolder<CommonResponse<List<MerchantsDetailsInfo>>> commonResponseCallbackHolder) {
                register(commonResponseCallbackHolder);
                return Unit.INSTANCE;
            }

            public final void register(CallbackHolder<CommonResponse<List<MerchantsDetailsInfo>>> holder) {
                // A null holder from the model throws here before any callback is attached.
                Intrinsics.checkParameterIsNotNull(holder, "$receiver");
                holder.setOnSubscribe(new Function1<Disposable, Unit>() {
                    @Override
                    public Unit invoke(Disposable disposable) {
                        onStart(disposable);
                        return Unit.INSTANCE;
                    }

                    // showLoading and pageNo are the captured method arguments, so every callback
                    // sees the values of its own request.
                    public final void onStart(Disposable it) {
                        if (showLoading) {
                            MerchantContract.MerchantDetailView view = MerchantDetailPresenterImpl.this.getView();
                            if (view != null) {
                                view.showLoading();
                            }
                        }
                    }
                });
                // Loading is closed here and in the error callback under the same showLoading
                // check that opened it, so a request that never showed the indicator never closes
                // one.
                holder.setOnSuccess(new Function1<CommonResponse<? extends List<? extends MerchantsDetailsInfo>>, Unit>() {
                    @Override
                    public Unit invoke(CommonResponse<? extends List<? extends MerchantsDetailsInfo>> commonResponse) {
                        // The cast narrows the wildcard element type to match showMerchantsList;
                        // the same object is passed on.
                        onSuccess((CommonResponse<? extends List<MerchantsDetailsInfo>>) commonResponse);
                        return Unit.INSTANCE;
                    }

                    public final void onSuccess(CommonResponse<? extends List<MerchantsDetailsInfo>> it) {
                        // A null response throws here before the view is touched.
                        Intrinsics.checkParameterIsNotNull(it, "it");
                        if (showLoading) {
                            MerchantContract.MerchantDetailView view = MerchantDetailPresenterImpl.this.getView();
                            if (view != null) {
                                view.closeLoading();
                            }
                        }
                        // The view is fetched again and null-checked before each call, so a
                        // missing view simply skips that step.
                        MerchantContract.MerchantDetailView view2 = MerchantDetailPresenterImpl.this.getView();
                        if (view2 != null) {
                            view2.showMerchantsList(it, pageNo);
                        }
                    }
                });
                // A failed list is reported twice: first a toast with the error text, then
                // showListError with the failed page number.
                holder.setOnError(new Function1<ApiError, Unit>() {
                    @Override
                    public Unit invoke(ApiError apiError) {
                        onError(apiError);
                        return Unit.INSTANCE;
                    }

                    public final void onError(ApiError apiError) {
                        if (showLoading) {
                            MerchantContract.MerchantDetailView view = MerchantDetailPresenterImpl.this.getView();
                            if (view != null) {
                                view.closeLoading();
                            }
                        }
                        MerchantContract.MerchantDetailView view2 = MerchantDetailPresenterImpl.this.getView();
                        if (view2 != null) {
                            // When apiError is null, the toast receives null instead of text.
                            view2.showToast(apiError != null ? apiError.toString() : null);
                        }
                        MerchantContract.MerchantDetailView view3 = MerchantDetailPresenterImpl.this.getView();
                        if (view3 != null) {
                            view3.showListError(pageNo);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void merchantInfoTotal(String relationType, String orgId, String timeType, String begin, String end, boolean showLoading) {
        // Uses the same callback wiring as merchantInfoList, but the result goes to
        // showMerchantDetail and no page number is involved.
        getMerchantModel().merchantsDetails(relationType, orgId, timeType, begin, end, new Function1<CallbackHolder<CommonResponse<MerchantsDetailsResponse>>, Unit>() {
            @Override
            public Unit invoke(CallbackHolder<CommonResponse<MerchantsDetailsResponse>> commonResponseCallbackHolder) {
                register(commonResponseCallbackHolder);
                return Unit.INSTANCE;
            }

            public final void register(CallbackHolder<CommonResponse<MerchantsDetailsResponse>> holder) {
                Intrinsics.checkParameterIsNotNull(holder, "$receiver");
                holder.setOnSubscribe(new Function1<Disposable, Unit>() {
                    @Override
                    public Unit invoke(Disposable disposable) {
                        onStart(disposable);
                        return Unit.INSTANCE;
                    }

                    public final void onStart(Disposable it) {
                        if (showLoading) {
                            MerchantContract.MerchantDetailView view = MerchantDetailPresenterImpl.this.getView();
                            if (view != null) {
                                view.showLoading();
                            }
                        }
                    }
                });
                holder.setOnSuccess(new Function1<CommonResponse<MerchantsDetailsResponse>, Unit>() {
                    @Override
                    public Unit invoke(CommonResponse<MerchantsDetailsResponse> commonResponse) {
                        onSuccess(commonResponse);
                        return Unit.INSTANCE;
                    }

                    public final void onSuccess(CommonResponse<MerchantsDetailsResponse> it) {
                        Intrinsics.checkParameterIsNotNull(it, "it");
                        if (showLoading) {
                            MerchantContract.MerchantDetailView view = MerchantDetailPresenterImpl.this.getView();
                            if (view != null) {
                                view.closeLoading();
                            }
                        }
                        MerchantContract.MerchantDetailView view2 = MerchantDetailPresenterImpl.this.getView();
                        if (view2 != null) {
                            view2.showMerchantDetail(it);
                        }
                    }
                });
                holder.setOnError(new Function1<ApiError, Unit>() {
                    @Override
                    public Unit invoke(ApiError apiError) {
                        onError(apiError);
                        return Unit.INSTANCE;
                    }

                    // Unlike the list query, a failed total only closes loading and shows a toast;
                    // no view error method is called.
                    public final void onError(ApiError apiError) {
                        if (showLoading) {
                            MerchantContract.MerchantDetailView view = MerchantDetailPresenterImpl.this.getView();
                            if (view != null) {
                                view.closeLoading();
                            }
                        }
                        MerchantContract.MerchantDetailView view2 = MerchantDetailPresenterImpl.this.getView();
                        if (view2 != null) {
                            view2.showToast(apiError != null ? apiError.toString() : null);
                        }
                    }
                });
            }
        });
    }

    /**
     * Returns the cached model. The first call runs MerchantModelFactory, and later calls get the
     * same instance from the Lazy holder, cast to ChildMerchantService.
     */
    private final ChildMerchantService getMerchantModel() {
        Lazy lazy = this.merchantModel$delegate;
        KProperty property = $$delegatedProperties[0];
        return (ChildMerchantService) lazy.getValue();
    }
}

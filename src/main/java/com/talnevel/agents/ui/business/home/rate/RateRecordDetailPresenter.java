/*
 * Fetches the details of one rate record batch and drives a RateRecordDetailsView through the
 * request. The view shows loading when the request subscribes, and then shows either the result or
 * an error toast. The presenter builds its MerchantHttpService lazily from the activity. It hands
 * the service a CallbackHolder set-up function, and the service later calls the subscribe, success
 * or error callback registered there. Each callback looks up the view again and skips the view
 * call when getView() returns null.
 */
package com.talnevel.agents.ui.business.home.rate;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.talnevel.agents.core.base.BasePresenter;
import com.talnevel.agents.core.error.ApiError;
import com.talnevel.agents.core.net.CallbackHolder;
import com.talnevel.agents.entity.common.CommonResponse;
import com.talnevel.agents.entity.response.RateRecordDetailsResponse;
import com.talnevel.agents.service.finance.ChildMerchantService;
import com.talnevel.agents.service.finance.MerchantHttpService;
import com.talnevel.agents.ui.base.UenBaseActivity;

import io.reactivex.disposables.Disposable;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class RateRecordDetailPresenter extends BasePresenter<RateRecordDetailsContract.RateRecordDetailsView, UenBaseActivity> {

    /**
     * Holds the lazily built service. LazyKt.lazy without a mode is synchronized, so the factory
     * runs at most once even if two threads ask for the value at the same moment.
     */
    private final Lazy<MerchantHttpService> merchantModel$delegate;

    public RateRecordDetailPresenter(RateRecordDetailsContract.RateRecordDetailsView rateRecordDetailsView, final UenBaseActivity uenBaseActivity) {
        super(rateRecordDetailsView, uenBaseActivity);
        // The service is created on first use
        this.merchantModel$delegate = LazyKt.lazy(new Function0<MerchantHttpService>() {
            @Override
            public MerchantHttpService invoke() {
                // The cast needs the activity to implement LifecycleProvider; if it does not, the
                // ClassCastException appears on the first getMerchantModel call rather than in the
                // constructor.
                return new MerchantHttpService((LifecycleProvider) uenBaseActivity);
            }
        });
    }

    private ChildMerchantService getMerchantModel() {
        // Reads the lazy value, which creates the service on the first call and reuses it after
        // that, and narrows it to ChildMerchantService, the type through which the record query is
        // called.
        return (ChildMerchantService) this.merchantModel$delegate.getValue();
    }

    /**
     * Passes agentId, batNo and extra to the service unchanged. The function given here only
     * registers the three callbacks and returns, so this method does not wait for the request, and
     * every view change happens later when the service fires a callback.
     */
    public void loadRateRecordDetails(String agentId, String batNo, String extra) {
        getMerchantModel().getRateRecordDetails(agentId, batNo, extra, new Function1<CallbackHolder<CommonResponse<RateRecordDetailsResponse>>, Unit>() {

            @Override
            public Unit invoke(CallbackHolder<CommonResponse<RateRecordDetailsResponse>> receiver) {
                receiver.setOnSubscribe(new Function1<Disposable, Unit>() {

                    @Override
                    public Unit invoke(Disposable disposable) {
                        RateRecordDetailsContract.RateRecordDetailsView view = RateRecordDetailPresenter.this.getView();
                        if(view != null) {
                            view.showLoading();
                        }
                        return Unit.INSTANCE;
                    }
                });
                receiver.setOnSuccess(new Function1<CommonResponse<RateRecordDetailsResponse>, Unit>() {

                    @Override
                    public Unit invoke(CommonResponse<RateRecordDetailsResponse> commonResponse) {
                        // The loading dialog is closed before the details are shown, and a second
                        // getView lookup guards the display call separately.
                        RateRecordDetailsContract.RateRecordDetailsView view = RateRecordDetailPresenter.this.getView();
                        if(view != null) {
                            view.closeLoading();
                        }
                        RateRecordDetailsContract.RateRecordDetailsView detailsView = RateRecordDetailPresenter.this.getView();
                        if(detailsView != null) {
                            // Only the result payload from the CommonResponse is handed to the
                            // view.
                            detailsView.showRecordDetails(commonResponse.getResult());
                        }
                        return Unit.INSTANCE;
                    }
                });
                receiver.setOnError(new Function1<ApiError, Unit>() {

                    @Override
                    public Unit invoke(ApiError apiError) {
                        RateRecordDetailsContract.RateRecordDetailsView view = RateRecordDetailPresenter.this.getView();
                        if(view != null) {
                            view.closeLoading();
                        }
                        RateRecordDetailsContract.RateRecordDetailsView detailsView = RateRecordDetailPresenter.this.getView();
                        if(detailsView != null) {
                            // A null ApiError gives showToast a null message, not the text "null".
                            detailsView.showToast(apiError != null ? apiError.toString() : null);
                        }
                        return Unit.INSTANCE;
                    }
                });
                return Unit.INSTANCE;
            }
        });
    }
}

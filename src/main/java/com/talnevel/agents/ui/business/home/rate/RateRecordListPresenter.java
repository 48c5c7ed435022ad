/*
 * Requests one page of settlement records for an agent and relation type and returns it through a
 * caller-supplied function rather than through the view. The view is used only for the loading
 * dialog and the error toast. The merchant service is built lazily from the activity on the first
 * request and then reused.
 */
package com.talnevel.agents.ui.business.home.rate;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.talnevel.agents.core.base.BasePresenter;
import com.talnevel.agents.core.error.ApiError;
import com.talnevel.agents.core.net.CallbackHolder;
import com.talnevel.agents.entity.common.CommonResponse;
import com.talnevel.agents.entity.response.SettlementRecordsResponse;
import com.talnevel.agents.service.finance.ChildMerchantService;
import com.talnevel.agents.service.finance.MerchantHttpService;
import com.talnevel.agents.ui.base.UenBaseActivity;

import java.util.List;

import io.reactivex.disposables.Disposable;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Presenter for the rate record list: loads an org's rate change records a page at a time.
 */
public final class RateRecordListPresenter extends BasePresenter<RateRecordListContract.RateRecordListView, UenBaseActivity> {

    /**
     * Filled on the first loadRecords call, not in the constructor; until then the factory keeps a
     * reference to the activity.
     */
    private final Lazy<MerchantHttpService> merchantModel$delegate;

    public RateRecordListPresenter(RateRecordListContract.RateRecordListView rateRecordListView, final UenBaseActivity uenBaseActivity) {
        super(rateRecordListView, uenBaseActivity);
        this.merchantModel$delegate = LazyKt.lazy(new Function0<MerchantHttpService>() {
            @Override
            public MerchantHttpService invoke() {
                // Requires the activity to be a LifecycleProvider; otherwise the cast fails on the
                // first request.
                return new MerchantHttpService((LifecycleProvider) uenBaseActivity);
            }
        });
    }

    /**
     * Loads one page of the org's rate change records (the settlement records query) with the view's
     * loading dialog; the page goes to onLoaded, null when the request failed (the view shows why).
     */
    public void loadRecords(String agentId, String relationType, int page, int pageSize, final Function1<CommonResponse<List<SettlementRecordsResponse>>, Unit> onLoaded) {
        ((ChildMerchantService) merchantModel$delegate.getValue()).getSettlementRecords(agentId, relationType, "", page, pageSize, new Function1<CallbackHolder<CommonResponse<List<SettlementRecordsResponse>>>, Unit>() {

            @Override
            public Unit invoke(CallbackHolder<CommonResponse<List<SettlementRecordsResponse>>> receiver) {
                // The dialog is shown for every page requested, with no flag to suppress it on
                // later pages.
                receiver.setOnSubscribe(new Function1<Disposable, Unit>() {

                    @Override
                    public Unit invoke(Disposable disposable) {
                        RateRecordListContract.RateRecordListView view = RateRecordListPresenter.this.getView();
                        if (view != null) {
                            view.showLoading();
                        }
                        return Unit.INSTANCE;
                    }
                });
                receiver.setOnSuccess(new Function1<CommonResponse<List<SettlementRecordsResponse>>, Unit>() {

                    @Override
                    public Unit invoke(CommonResponse<List<SettlementRecordsResponse>> commonResponse) {
                        RateRecordListContract.RateRecordListView view = RateRecordListPresenter.this.getView();
                        if (view != null) {
                            view.closeLoading();
                        }
                        // The dialog is closed first, so onLoaded runs after the view has been
                        // told to drop it, and the caller's return value becomes this callback's
                        // result.
                        return onLoaded.invoke(commonResponse);
                    }
                });
                receiver.setOnError(new Function1<ApiError, Unit>() {

                    @Override
                    public Unit invoke(ApiError apiError) {
                        RateRecordListContract.RateRecordListView view = RateRecordListPresenter.this.getView();
                        if (view != null) {
                            view.closeLoading();
                            // The close and the toast sit inside the null check, but
                            // onLoaded(null) below still runs when there is no view.
                            view.showToast(apiError != null ? apiError.toString() : null);
                        }
                        // Null signals a failed page, so a caller has to test for null before
                        // reading the records.
                        return onLoaded.invoke(null);
                    }
                });
                return Unit.INSTANCE;
            }
        });
    }
}

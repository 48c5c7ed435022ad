/*
 * Implements the settlement records loader. It requests a page from the merchant service and
 * reports the outcome to a SettlementRecordsView, together with the page number it was asked for.
 * The refresh flag affects only the loading dialog, which is shown on subscribe and closed on
 * success or error. Records and errors reach the view whether refresh is set or not. The service
 * is created lazily from the activity on first use.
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

public final class SettlementRecordsListPresenter extends BasePresenter<SettlementRecordsContract.SettlementRecordsView, UenBaseActivity> implements SettlementRecordsContract.SettlementRecordsLoader {

    /**
     * The activity captured by the factory must implement LifecycleProvider, since the factory
     * casts it on the first request.
     */
    private final Lazy<MerchantHttpService> merchantModel$delegate;

    public SettlementRecordsListPresenter(SettlementRecordsContract.SettlementRecordsView settlementRecordsView, final UenBaseActivity uenBaseActivity) {
        super(settlementRecordsView, uenBaseActivity);
        // The service is created on first use
        this.merchantModel$delegate = LazyKt.lazy(new Function0<MerchantHttpService>() {
            @Override
            public MerchantHttpService invoke() {
                return new MerchantHttpService((LifecycleProvider) uenBaseActivity);
            }
        });
    }

    private ChildMerchantService getMerchantModel() {
        return (ChildMerchantService) this.merchantModel$delegate.getValue();
    }

    /**
     * Reorders the arguments for the service, which takes agentId, relationType and then
     * agentName. page and refresh are final because the callbacks below read them after this
     * method has returned. Example: loadSettlementRecords("a1", "n", "2", 3, 20, false) requests
     * page 3 without a dialog and later calls showSettlementRecords(response, 3) or
     * showLoadError(3).
     */
    @Override
    public void loadSettlementRecords(String agentId, String agentName, String relationType, final int page, int pageSize, final boolean refresh) {
        getMerchantModel().getSettlementRecords(agentId, relationType, agentName, page, pageSize, new Function1<CallbackHolder<CommonResponse<List<SettlementRecordsResponse>>>, Unit>() {

            @Override
            public Unit invoke(CallbackHolder<CommonResponse<List<SettlementRecordsResponse>>> receiver) {
                receiver.setOnSubscribe(new Function1<Disposable, Unit>() {

                    @Override
                    public Unit invoke(Disposable disposable) {
                        // The dialog appears only when refresh is true; a caller passing false
                        // loads the page without one.
                        if(refresh) {
                            SettlementRecordsContract.SettlementRecordsView view = SettlementRecordsListPresenter.this.getView();
                            if(view != null) {
                                view.showLoading();
                            }
                        }
                        return Unit.INSTANCE;
                    }
                });
                receiver.setOnSuccess(new Function1<CommonResponse<List<SettlementRecordsResponse>>, Unit>() {

                    @Override
                    public Unit invoke(CommonResponse<List<SettlementRecordsResponse>> commonResponse) {
                        // Mirrors the subscribe check, so closeLoading is called only when this
                        // request's refresh flag opened a dialog.
                        if(refresh) {
                            SettlementRecordsContract.SettlementRecordsView view = SettlementRecordsListPresenter.this.getView();
                            if(view != null) {
                                view.closeLoading();
                            }
                        }
                        SettlementRecordsContract.SettlementRecordsView view = SettlementRecordsListPresenter.this.getView();
                        if(view != null) {
                            // The whole CommonResponse is passed on, not just the list, together
                            // with the page this request asked for.
                            view.showSettlementRecords(commonResponse, page);
                        }
                        return Unit.INSTANCE;
                    }
                });
                receiver.setOnError(new Function1<ApiError, Unit>() {

                    @Override
                    public Unit invoke(ApiError apiError) {
                        if(refresh) {
                            SettlementRecordsContract.SettlementRecordsView view = SettlementRecordsListPresenter.this.getView();
                            if(view != null) {
                                view.closeLoading();
                            }
                        }
                        SettlementRecordsContract.SettlementRecordsView view = SettlementRecordsListPresenter.this.getView();
                        if(view != null) {
                            view.showToast(apiError != null ? apiError.toString() : null);
                        }
                        // The error path ends with showLoadError, which follows the toast so the
                        // view learns which page failed.
                        SettlementRecordsContract.SettlementRecordsView recordsView = SettlementRecordsListPresenter.this.getView();
                        if(recordsView != null) {
                            recordsView.showLoadError(page);
                        }
                        return Unit.INSTANCE;
                    }
                });
                return Unit.INSTANCE;
            }
        });
    }

}

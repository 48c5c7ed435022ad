/*
 * Presenter that loads paged trade-amount data, either per merchant through a ChildMerchantService
 * or per sub-organization through a PartnerService. Each service is built lazily on the first call
 * that needs it, so a screen that asks for only one kind never builds the other. Each load passes
 * along a new callback carrying pageNo. Its handlers show the loading indicator on subscription,
 * then close it and either give the view the response with that page or show the error as a toast.
 * A null view from getView turns each view call into a no-op.
 */
package com.talnevel.agents.ui.business.home.merchant.list;

import com.talnevel.agents.core.base.BasePresenter;
import com.talnevel.agents.core.net.CallbackHolder;
import com.talnevel.agents.core.error.ApiError;
import com.talnevel.agents.entity.common.CommonResponse;
import com.talnevel.agents.entity.response.SubOrgTradeAmountResponse;
import com.talnevel.agents.entity.response.TradeAmountResponse;
import com.talnevel.agents.service.finance.ChildMerchantService;
import com.talnevel.agents.service.finance.PartnerService;
import com.talnevel.agents.ui.base.UenBaseActivity;

import io.reactivex.disposables.Disposable;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;

import java.util.List;

/**
 * Holds no per-request state. The page of each load lives in that load's own callback object.
 */
public final class MerchantOrSubOrgPresenter extends BasePresenter<MerchantTradeAmountContract.View2, UenBaseActivity> implements MerchantTradeAmountContract.Presenter {

    public static final Companion Companion = new Companion(null);

    private static final String TAG = "MerchantOrSubOrgPresenter";

    // both models are created on first use
    private final Lazy merchantModel;

    private final Lazy partnerModel;


    public MerchantOrSubOrgPresenter(MerchantTradeAmountContract.View2 view, UenBaseActivity activity) {
        super(view, activity);
        // These are two independent Kotlin lazies in the default synchronized mode, so each
        // factory runs at most once per presenter.
        merchantModel = LazyKt.lazy((Function0) (new MerchantServiceFactory(activity)));
        partnerModel = LazyKt.lazy((Function0) (new PartnerServiceFactory(activity)));
    }

    /**
     * pageNo is both sent to the service and kept in the callback. Loading page 4 therefore later
     * produces showTradeAmount(response, 4).
     */
    @Override
    public void loadTradeAmount(String orgCode, String agentId, String subOrgId, String orgId, String type, String date, int pageNo, int pageSize) {
        // the model takes subOrgId before agentId
        getMerchantModel().getTradeAmounts(orgCode, subOrgId, agentId, orgId, type, date, pageNo, pageSize, new TradeAmountCallback(pageNo));
    }

    @Override
    public void loadSubOrgTradeAmount(String orgCode, String agentId, String orgId, String subVersion, String date, int pageNo, int pageSize) {
        // Arguments pass through in the order received. Compared with loadTradeAmount there is no
        // subOrgId, and subVersion takes the place of type.
        getPartnerModel().getSubOrgTradeAmounts(orgCode,agentId,orgId, subVersion, date, pageNo, pageSize,  new SubOrgTradeAmountCallback(pageNo));
    }

    /**
     * The first call runs MerchantServiceFactory through the lazy. The result is cast to
     * ChildMerchantService on every call.
     */
    private final ChildMerchantService getMerchantModel() {
        return (ChildMerchantService) merchantModel.getValue();
    }

    /**
     * The first call runs PartnerServiceFactory through the lazy. The result is cast to
     * PartnerService on every call.
     */
    private final PartnerService getPartnerModel() {
        return (PartnerService) partnerModel.getValue();
    }

    /**
     * Handler set for one loadTradeAmount request. page is fixed when the request is issued and
     * never changes.
     */
    class TradeAmountCallback extends Lambda implements Function1 {
        final int page;

        TradeAmountCallback(int pageNo) {
            super(1);
            this.page = pageNo;
        }

        /**
         * Untyped Function1 entry point that casts to CallbackHolder, delegates to the typed
         * overload and returns Unit.INSTANCE.
         */
        @Override
        public Object invoke(Object o) {
            invoke((CallbackHolder) o);
            return Unit.INSTANCE;
        }

        /**
         * Registers new subscribe, success and error handlers for this request only.
         */
        public final void invoke(CallbackHolder<CommonResponse<List<TradeAmountResponse>>> holder) {
            holder.setOnSubscribe((Function1) (new ShowLoading()));
            holder.setOnSuccess((Function1) (new OnTradeAmountSuccess()));
            holder.setOnError((Function1) (new OnTradeAmountError()));
        }


        final class ShowLoading extends Lambda implements Function1 {

            @Override
            public Object invoke(Object o) {
                invoke((Disposable) o);
                return Unit.INSTANCE;
            }

            /**
             * The subscription's Disposable is ignored. Only the loading indicator is shown.
             */
            public final void invoke(Disposable it) {

                MerchantTradeAmountContract.View2 view = (MerchantTradeAmountContract.View2) MerchantOrSubOrgPresenter.this.getView();
                if (view != null) {
                    view.showLoading();
                }
            }

            ShowLoading() {
                super(1);
            }
        }


        final class OnTradeAmountSuccess extends Lambda implements Function1 {

            @Override
            public Object invoke(Object o) {
                invoke((CommonResponse) o);
                return Unit.INSTANCE;
            }

            /**
             * Loading is closed before the data is shown.
             */
            public final void invoke(CommonResponse response) {
                MerchantTradeAmountContract.View2 view = (MerchantTradeAmountContract.View2) MerchantOrSubOrgPresenter.this.getView();
                if (view != null) {
                    view.closeLoading();
                }
                // The view is fetched again rather than reused, so each step does its own null
                // check. If getView returns null, both steps are skipped.
                view = (MerchantTradeAmountContract.View2) MerchantOrSubOrgPresenter.this.getView();
                if (view != null) {
                    // page comes from the enclosing TradeAmountCallback, not from the response.
                    view.showTradeAmount((CommonResponse) response, page);
                }
            }

            OnTradeAmountSuccess() {
                super(1);
            }
        }


        final class OnTradeAmountError extends Lambda implements Function1 {

            @Override
            public Object invoke(Object o) {
                invoke((ApiError) o);
                return Unit.INSTANCE;
            }

            /**
             * Same order as success: close loading, then report the error as a toast.
             */
            public final void invoke(ApiError it) {
                MerchantTradeAmountContract.View2 view = (MerchantTradeAmountContract.View2) MerchantOrSubOrgPresenter.this.getView();
                if (view != null) {
                    view.closeLoading();
                }
                view = (MerchantTradeAmountContract.View2) MerchantOrSubOrgPresenter.this.getView();
                if (view != null) {
                    // A null ApiError produces a null message. Otherwise showToast gets
                    // ApiError.toString.
                    String message = it != null ? it.toString() : null;
                    view.showToast(message);
                }
            }

            OnTradeAmountError() {
                super(1);
            }
        }
    }

    /**
     * Handler set for one sub-organization trade-amount request. It matches TradeAmountCallback,
     * except that success calls showSubOrgTradeAmount.
     */
    final class SubOrgTradeAmountCallback extends Lambda implements Function1 {
        final int page;


        @Override
        public Object invoke(Object o) {
            invoke((CallbackHolder) o);
            return Unit.INSTANCE;
        }

        /**
         * Each request gets its own three handlers, all bound to this callback's page.
         */
        public final void invoke(CallbackHolder<CommonResponse<List<SubOrgTradeAmountResponse>>> holder) {
            holder.setOnSubscribe((Function1) (new ShowLoading()));
            holder.setOnSuccess((Function1) (new OnSubOrgTradeAmountSuccess()));
            holder.setOnError((Function1) (new OnSubOrgTradeAmountError()));
        }


        SubOrgTradeAmountCallback(int pageNo) {
            super(1);
            this.page = pageNo;
        }

        final class ShowLoading extends Lambda implements Function1 {

            @Override
            public Object invoke(Object o) {
                invoke((Disposable) o);
                return Unit.INSTANCE;
            }

            /**
             * Ignores the Disposable and only switches the loading indicator on.
             */
            public final void invoke(Disposable it) {
                MerchantTradeAmountContract.View2 view = (MerchantTradeAmountContract.View2) MerchantOrSubOrgPresenter.this.getView();
                if (view != null) {
                    view.showLoading();
                }
            }

            ShowLoading() {
                super(1);
            }
        }


        final class OnSubOrgTradeAmountSuccess extends Lambda implements Function1 {

            @Override
            public Object invoke(Object o) {
                invoke((CommonResponse) o);
                return Unit.INSTANCE;
            }

            /**
             * Closes loading, then fetches the view again and delivers the result. Each step is
             * skipped on its own when the view is null.
             */
            public final void invoke(CommonResponse response) {
                MerchantTradeAmountContract.View2 view = (MerchantTradeAmountContract.View2) MerchantOrSubOrgPresenter.this.getView();
                if (view != null) {
                    view.closeLoading();
                }
                view = (MerchantTradeAmountContract.View2) MerchantOrSubOrgPresenter.this.getView();
                if (view != null) {
                    // Loading page 2 through loadSubOrgTradeAmount arrives here as
                    // showSubOrgTradeAmount(response, 2).
                    view.showSubOrgTradeAmount((CommonResponse) response, SubOrgTradeAmountCallback.this.page);
                }
            }

            OnSubOrgTradeAmountSuccess() {
                super(1);
            }
        }

        final class OnSubOrgTradeAmountError extends Lambda implements Function1 {

            @Override
            public Object invoke(Object o) {
                invoke((ApiError) o);
                return Unit.INSTANCE;
            }

            /**
             * Closes loading, then shows the error text; a null error becomes a null message.
             */
            public final void invoke(ApiError it) {
                MerchantTradeAmountContract.View2 view = (MerchantTradeAmountContract.View2) MerchantOrSubOrgPresenter.this.getView();
                if (view != null) {
                    view.closeLoading();
                }
                view = (MerchantTradeAmountContract.View2) MerchantOrSubOrgPresenter.this.getView();
                if (view != null) {
                    String message = it != null ? it.toString() : null;
                    view.showToast(message);
                }
            }

            OnSubOrgTradeAmountError() {
                super(1);
            }
        }
    }

    /**
     * Has no members beyond its constructors. The marker constructor exists so the static field
     * can create the instance by passing null.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}

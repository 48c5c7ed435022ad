/*
 * Presenter that loads paged merchant lists and sub-organization lists for a
 * MerchantListContract.View2 screen. Each query method passes its filters to a
 * ChildMerchantService, built on first use, along with a new callback object that holds the
 * requested page. That callback fills the CallbackHolder with three handlers. One shows the
 * loading indicator on subscription. One closes it and hands the response and the page to the
 * view. One closes it and shows the error text as a toast. Every handler skips any view call when
 * getView returns null.
 */
package com.talnevel.agents.ui.business.home.merchant.list;

import com.talnevel.agents.core.base.BasePresenter;
import com.talnevel.agents.core.net.CallbackHolder;
import com.talnevel.agents.core.error.ApiError;
import com.talnevel.agents.entity.common.CommonResponse;
import com.talnevel.agents.entity.response.GetSubOrg;
import com.talnevel.agents.entity.response.Merchant;
import com.talnevel.agents.service.finance.ChildMerchantService;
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
 * Keeps no per-request state of its own. Each query gets its own callback instance, so overlapping
 * queries each report their own page number.
 */
public final class MerOrSubOrgListPresenter extends BasePresenter<MerchantListContract.View2, UenBaseActivity> implements MerchantListContract.Presenter {

    public static final Companion Companion = new Companion(null);

    private static final String TAG = "MerOrSubOrgListPresenter";

    // created on first use
    private final Lazy merchantModel;

    public MerOrSubOrgListPresenter(MerchantListContract.View2 view, UenBaseActivity activity) {
        super(view, activity);
        // LazyKt.lazy uses Kotlin's synchronized mode by default. The factory's invoke therefore
        // runs once, on the first getMerchantModel call, and every later query shares the same
        // service. Building the presenter itself creates no service.
        merchantModel = LazyKt.lazy((Function0) new MerOrSubOrgServiceFactory(activity));
    }

    @Override
    public void queryMerchants(String orgId, String userId, String merchantName, String merchantNo, String status, int page, int size) {
        // getMerchantList receives userId before orgId, the reverse of this method's parameter
        // order. The callback captures page, so a call with page 2 later reaches onMerchantList
        // with 2.
        getMerchantModel().getMerchantList(userId, orgId, merchantName, merchantNo, status, page, size, new MerchantListCallback(page));
    }

    @Override
    public void querySubOrgs(String orgId, String userId, String subOrgName, String status, int page, int size) {
        // Unlike queryMerchants, orgId and userId go to getSubOrgList in the order they arrive.
        getMerchantModel().getSubOrgList(orgId, userId, subOrgName, status, page, size, new SubOrgListCallback(page));
    }

    /**
     * The first call triggers MerOrSubOrgServiceFactory through the lazy. Later calls return the
     * same cached instance, cast to ChildMerchantService.
     */
    private final ChildMerchantService getMerchantModel() {
        return (ChildMerchantService) merchantModel.getValue();
    }


    /**
     * Configures the holder for one merchant-list request. page is fixed at construction, so the
     * success handler reports the page this request asked for, not one from a later query.
     */
    final class MerchantListCallback extends Lambda implements Function1 {
        final int page;

        /**
         * Untyped Function1 entry point. It casts the argument to CallbackHolder, delegates to the
         * typed overload and returns Unit.INSTANCE, because Kotlin function types must return a
         * value.
         */
        @Override
        public Object invoke(Object o) {
            invoke((CallbackHolder) o);
            return Unit.INSTANCE;
        }

        /**
         * Installs a fresh handler object for each of subscribe, success and error. The handlers
         * reach page and the presenter's view through their enclosing instances.
         */
        public final void invoke(CallbackHolder<CommonResponse<List<Merchant>>> holder) {
            holder.setOnSubscribe((Function1) (new ShowLoading()));
            holder.setOnSuccess((Function1) (new OnMerchantListSuccess()));
            holder.setOnError((Function1) (new OnMerchantListError()));
        }

        MerchantListCallback(int page) {
            super(1);
            this.page = page;
        }

        final class ShowLoading extends Lambda implements Function1 {
            @Override
            public Object invoke(Object o) {
                invoke((Disposable) o);
                return Unit.INSTANCE;
            }

            /**
             * The Disposable received on subscription is neither stored nor used. The handler only
             * turns on the loading indicator.
             */
            public final void invoke(Disposable it) {
                MerchantListContract.View2 view = (MerchantListContract.View2) MerOrSubOrgListPresenter.this.getView();
                if (view != null) {
                    view.showLoading();
                }
            }

            ShowLoading() {
                super(1);
            }
        }

        final class OnMerchantListSuccess extends Lambda implements Function1 {

            @Override
            public Object invoke(Object o) {
                invoke((CommonResponse) o);
                return Unit.INSTANCE;
            }

            /**
             * The loading indicator is closed before the list is delivered.
             */
            public final void invoke(CommonResponse response) {
                MerchantListContract.View2 view = (MerchantListContract.View2) MerOrSubOrgListPresenter.this.getView();
                if (view != null) {
                    view.closeLoading();
                }
                // getView is called again instead of reusing the earlier reference, so each step
                // does its own null check. When getView returns null, both steps are skipped and
                // the response is dropped.
                view = (MerchantListContract.View2) MerOrSubOrgListPresenter.this.getView();
                if (view != null) {
                    // This is the page captured when the request was created, not a value taken
                    // from the response.
                    view.onMerchantList(response, MerchantListCallback.this.page);
                }
            }

            OnMerchantListSuccess() {
                super(1);
            }
        }

        final class OnMerchantListError extends Lambda implements Function1 {

            @Override
            public Object invoke(Object o) {
                invoke((ApiError) o);
                return Unit.INSTANCE;
            }

            /**
             * The error path mirrors the success path: close loading first, then show a toast.
             */
            public final void invoke(ApiError it) {
                MerchantListContract.View2 view = (MerchantListContract.View2) MerOrSubOrgListPresenter.this.getView();
                if (view != null) {
                    view.closeLoading();
                }
                view = (MerchantListContract.View2) MerOrSubOrgListPresenter.this.getView();
                if (view != null) {
                    // A null error gives showToast a null message. Otherwise the text is whatever
                    // ApiError.toString returns.
                    String message = it != null ? it.toString() : null;
                    view.showToast(message);
                }
            }

            OnMerchantListError() {
                super(1);
            }
        }
    }

    /**
     * Same structure as MerchantListCallback, but for sub-organization lists; success goes to
     * onSubOrgList with the captured page.
     */
    final class SubOrgListCallback extends Lambda implements Function1 {
        final int page;

        @Override
        public Object invoke(Object o) {
            invoke((CallbackHolder) o);
            return Unit.INSTANCE;
        }

        public final void invoke(CallbackHolder<CommonResponse<List<GetSubOrg>>> holder) {
            holder.setOnSubscribe((Function1) (new ShowLoading()));
            holder.setOnSuccess((Function1) (new MerOrSubOrgListPresenter.SubOrgListCallback.OnSubOrgListSuccess()));
            holder.setOnError((Function1) (new MerOrSubOrgListPresenter.SubOrgListCallback.OnSubOrgListError()));
        }

        SubOrgListCallback(int page) {
            super(1);
            this.page = page;
        }

        final class ShowLoading extends Lambda implements Function1 {
            @Override
            public Object invoke(Object o) {
                invoke((Disposable) o);
                return Unit.INSTANCE;
            }

            /**
             * Ignores the Disposable and only shows the loading indicator for the sub-organization
             * request.
             */
            public final void invoke(Disposable it) {
                MerchantListContract.View2 view = (MerchantListContract.View2) MerOrSubOrgListPresenter.this.getView();
                if (view != null) {
                    view.showLoading();
                }
            }

            ShowLoading() {
                super(1);
            }
        }

        final class OnSubOrgListSuccess extends Lambda implements Function1 {

            @Override
            public Object invoke(Object o) {
                invoke((CommonResponse) o);
                return Unit.INSTANCE;
            }

            /**
             * Closes loading first, then fetches the view again before delivering the result. A
             * null view skips each step on its own.
             */
            public final void invoke(CommonResponse response) {
                MerchantListContract.View2 view = (MerchantListContract.View2) MerOrSubOrgListPresenter.this.getView();
                if (view != null) {
                    view.closeLoading();
                }
                view = (MerchantListContract.View2) MerOrSubOrgListPresenter.this.getView();
                if (view != null) {
                    // Passes back the page given to querySubOrgs; for example, page 1 arrives as
                    // onSubOrgList(response, 1).
                    view.onSubOrgList(response, MerOrSubOrgListPresenter.SubOrgListCallback.this.page);
                }
            }

            OnSubOrgListSuccess() {
                super(1);
            }
        }

        final class OnSubOrgListError extends Lambda implements Function1 {

            @Override
            public Object invoke(Object o) {
                invoke((ApiError) o);
                return Unit.INSTANCE;
            }

            public final void invoke(ApiError it) {
                MerchantListContract.View2 view = (MerchantListContract.View2) MerOrSubOrgListPresenter.this.getView();
                if (view != null) {
                    view.closeLoading();
                }
                view = (MerchantListContract.View2) MerOrSubOrgListPresenter.this.getView();
                if (view != null) {
                    // Same null rule as the merchant error handler: a null ApiError becomes a null
                    // toast message.
                    String message = it != null ? it.toString() : null;
                    view.showToast(message);
                }
            }

            OnSubOrgListError() {
                super(1);
            }
        }
    }


    /**
     * Has no members beyond its constructors. The public constructor takes a
     * DefaultConstructorMarker only to reach the private one, and the static field above passes
     * null for it.
     */
    public static final class Companion {
        private Companion() {
        }


        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}

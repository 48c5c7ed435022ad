/*
 * Fetches the money screen's data and hands it to the view. Each public request method calls one
 * of three lazily built models and passes a callback object that registers subscribe, success and
 * error handlers on the holder the model supplies. The handlers forward results or error text to
 * the view. The models are built by the provider classes from the fragment given to the
 * constructor, so none exists before the first request that needs it. Every handler re-reads the
 * view through getView and skips the update when it is null; only loadData drives a loading
 * indicator.
 */
package com.talnevel.agents.ui.main.money;

import com.talnevel.agents.core.base.BasePresenter;
import com.talnevel.agents.core.error.ApiError;
import com.talnevel.agents.core.net.CallbackHolder;
import com.talnevel.agents.entity.common.CommonResponse;
import com.talnevel.agents.entity.response.BannerAdvertisingResponse;
import com.talnevel.agents.entity.response.BaoShiJieInstitutionsResponse;
import com.talnevel.agents.entity.response.HeadlinesResponse;
import com.talnevel.agents.entity.response.LogisticsTrajectoryResponse;
import com.talnevel.agents.service.model.IAloneProjectModel;
import com.talnevel.agents.service.model.IImageModel;
import com.talnevel.agents.service.model.IMessageModel;

import io.reactivex.disposables.Disposable;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class MoneyPresenter extends BasePresenter<MoneyContract.View, MoneyFragment> implements MoneyContract.Presenter {
    // The models are created on first use.
    private final Lazy iMessageModel$delegate;
    private final Lazy iImageModel$delegate;
    private final Lazy iAloneProjectModel$delegate;

    /**
     * getValue runs the provider on the first call and returns the cached model afterwards, so
     * repeated requests share one model instance.
     */
    private final IMessageModel getIMessageModel() {
        Lazy delegate = this.iMessageModel$delegate;
        return (IMessageModel) delegate.getValue();
    }

    private final IImageModel getIImageModel() {
        Lazy delegate = this.iImageModel$delegate;
        return (IImageModel) delegate.getValue();
    }

    private final IAloneProjectModel getIAloneProjectModel() {
        Lazy delegate = this.iAloneProjectModel$delegate;
        return (IAloneProjectModel) delegate.getValue();
    }

    /**
     * The institution lookup goes through the alone-project model; the result reaches the view
     * through showInstitutions, and failures reach it through showToast.
     */
    @Override
    public void openInstitution(String orgId) {
        this.getIAloneProjectModel().getBaoShiJieInstitutions(orgId, (Function1) (new InstitutionsCall()));
    }

    @Override
    public void openHeadline(String odName) {
        // Headlines come from the message model, keyed by odName.
        this.getIMessageModel().getHeadlines(odName, (Function1) (new HeadlinesCall()));
    }

    @Override
    public void openBanner(String odName) {
        // Banners come from the image model; unlike the other requests, a failure empties the
        // banners rather than showing a toast.
        this.getIImageModel().getHomeBanners(odName, (Function1) (new BannersCall()));
    }

    /**
     * This is the only request that takes no argument. It is also the only one whose callbacks
     * open and close the loading indicator.
     */
    @Override
    public void loadData() {
        this.getIImageModel().getLogisticsTrajectory((Function1) (new LogisticsCall()));
    }

    /**
     * Each provider keeps a reference to the fragment, and LazyKt.lazy defers calling it, so
     * constructing the presenter creates no model.
     */
    public MoneyPresenter(MoneyContract.View view, MoneyFragment activity) {
        super(view, activity);
        this.iMessageModel$delegate = LazyKt.lazy(new MessageModelProvider(activity));
        this.iImageModel$delegate = LazyKt.lazy(new ImageModelProvider(activity));
        this.iAloneProjectModel$delegate = LazyKt.lazy(new AloneProjectModelProvider(activity));
    }

    /**
     * The model calls invoke with its CallbackHolder; invoke only attaches handlers and returns
     * Unit, leaving when each one fires to the holder.
     */
    final class InstitutionsCall extends Lambda<Unit> implements Function1<CallbackHolder<CommonResponse<BaoShiJieInstitutionsResponse>>, Unit> {
        InstitutionsCall() {
            // Arity one, for the single CallbackHolder argument.
            super(1);
        }

        @Override
        public Unit invoke(CallbackHolder<CommonResponse<BaoShiJieInstitutionsResponse>> receiver) {
            ((CallbackHolder) receiver).setOnSubscribe((Function1) (new Function1<Disposable, Unit>() {
                @Override
                public Unit invoke(Disposable disposable) {
                    // Subscribing needs no UI change for this request.
                    return Unit.INSTANCE;
                }
            }));
            ((CallbackHolder) receiver).setOnSuccess((Function1) (new Function1<CommonResponse<BaoShiJieInstitutionsResponse>, Unit>() {
                @Override
                public Unit invoke(CommonResponse<BaoShiJieInstitutionsResponse> it) {
                    // getView can return null, so each handler checks it before touching the UI.
                    MoneyContract.View view = MoneyPresenter.this.getView();
                    if (view != null) {
                        // The response's result is cast and passed to the view unchanged.
                        view.showInstitutions((BaoShiJieInstitutionsResponse) it.getResult());
                    }
                    return Unit.INSTANCE;
                }
            }));
            ((CallbackHolder) receiver).setOnError((Function1) (new Function1<ApiError, Unit>() {
                @Override
                public Unit invoke(ApiError it) {
                    MoneyContract.View view = MoneyPresenter.this.getView();
                    if (view != null) {
                        // The toast text is the error's toString, or null when no error object
                        // arrives.
                        view.showToast(it != null ? it.toString() : null);
                    }
                    return Unit.INSTANCE;
                }
            }));
            return Unit.INSTANCE;
        }
    }

    /**
     * Same handler layout as InstitutionsCall, but success delivers a list of headlines.
     */
    final class HeadlinesCall extends Lambda<Unit> implements Function1<CallbackHolder<CommonResponse<List<HeadlinesResponse>>>, Unit> {
        HeadlinesCall() {
            super(1);
        }

        @Override
        public Unit invoke(CallbackHolder<CommonResponse<List<HeadlinesResponse>>> receiver) {
            ((CallbackHolder) receiver).setOnSubscribe((Function1) (new Function1<Disposable, Unit>() {
                @Override
                public Unit invoke(Disposable disposable) {
                    // No loading indicator is shown for headlines.
                    return Unit.INSTANCE;
                }
            }));
            ((CallbackHolder) receiver).setOnSuccess((Function1) (new Function1<CommonResponse<? extends List<HeadlinesResponse>>, Unit>() {
                @Override
                public Unit invoke(CommonResponse<? extends List<HeadlinesResponse>> t) {
                    MoneyContract.View view = MoneyPresenter.this.getView();
                    if (view != null) {
                        // The result list goes to showHeadlines as received, with no filtering or
                        // copying here.
                        view.showHeadlines((List) t.getResult());
                    }
                    return Unit.INSTANCE;
                }
            }));
            ((CallbackHolder) receiver).setOnError((Function1) (new Function1<ApiError, Unit>() {
                @Override
                public Unit invoke(ApiError it) {
                    MoneyContract.View view = MoneyPresenter.this.getView();
                    if (view != null) {
                        // Errors surface as toast text, the same as for institutions.
                        view.showToast(it != null ? it.toString() : null);
                    }
                    return Unit.INSTANCE;
                }
            }));
            return Unit.INSTANCE;
        }
    }

    /**
     * Banner callbacks; their error path differs from the other callbacks.
     */
    final class BannersCall extends Lambda<Unit> implements Function1<CallbackHolder<CommonResponse<List<BannerAdvertisingResponse>>>, Unit> {
        BannersCall() {
            super(1);
        }

        @Override
        public Unit invoke(CallbackHolder<CommonResponse<List<BannerAdvertisingResponse>>> receiver) {
            ((CallbackHolder) receiver).setOnSubscribe((Function1) (new Function1<Disposable, Unit>() {
                @Override
                public Unit invoke(Disposable disposable) {
                    // Nothing happens on subscribe for banners.
                    return Unit.INSTANCE;
                }
            }));
            ((CallbackHolder) receiver).setOnSuccess((Function1) (new Function1<CommonResponse<? extends List<BannerAdvertisingResponse>>, Unit>() {
                @Override
                public Unit invoke(CommonResponse<? extends List<BannerAdvertisingResponse>> it) {
                    MoneyContract.View view = MoneyPresenter.this.getView();
                    if (view != null) {
                        view.showBanners((List) it.getResult());
                    }
                    return Unit.INSTANCE;
                }
            }));
            ((CallbackHolder) receiver).setOnError((Function1) (new Function1<ApiError, Unit>() {
                @Override
                public Unit invoke(ApiError it) {
                    MoneyContract.View view = MoneyPresenter.this.getView();
                    if (view != null) {
                        // A failure calls showBanners(null), so showBanners has to accept null as
                        // the no-banners case, and no error text is shown.
                        view.showBanners((List) null);
                    }
                    return Unit.INSTANCE;
                }
            }));
            return Unit.INSTANCE;
        }
    }

    /**
     * Logistics callbacks pair showLoading on subscribe with closeLoading on both success and
     * error. For example, loadData produces showLoading, then either closeLoading and
     * showLogistics(list), or closeLoading and showToast(text).
     */
    final class LogisticsCall extends Lambda<Unit> implements Function1<CallbackHolder<CommonResponse<List<LogisticsTrajectoryResponse>>>, Unit> {
        LogisticsCall() {
            super(1);
        }

        @Override
        public Unit invoke(CallbackHolder<CommonResponse<List<LogisticsTrajectoryResponse>>> receiver) {
            ((CallbackHolder) receiver).setOnSubscribe((Function1) (new Function1<Disposable, Unit>() {
                @Override
                public Unit invoke(Disposable disposable) {
                    // The indicator appears as soon as the request is subscribed to.
                    MoneyContract.View view = MoneyPresenter.this.getView();
                    if (view != null) {
                        view.showLoading();
                    }
                    return Unit.INSTANCE;
                }
            }));
            ((CallbackHolder) receiver).setOnSuccess((Function1) (new Function1<CommonResponse<? extends List<LogisticsTrajectoryResponse>>, Unit>() {
                @Override
                public Unit invoke(CommonResponse<? extends List<LogisticsTrajectoryResponse>> it) {
                    MoneyContract.View view = MoneyPresenter.this.getView();
                    if (view != null) {
                        // The loading indicator is closed before the data is shown.
                        view.closeLoading();
                    }

                    // The view is fetched again rather than reused, and each call still checks for
                    // null.
                    MoneyContract.View view1 = MoneyPresenter.this.getView();
                    if (view1 != null) {
                        view1.showLogistics((List) it.getResult());
                    }
                    return Unit.INSTANCE;
                }
            }));
            ((CallbackHolder) receiver).setOnError((Function1) (new Function1<ApiError, Unit>() {
                @Override
                public Unit invoke(ApiError it) {
                    MoneyContract.View view = MoneyPresenter.this.getView();
                    if (view != null) {
                        // The error path also closes the indicator; without this step a failed
                        // request would leave the loading state shown.
                        view.closeLoading();
                    }

                    MoneyContract.View view1 = MoneyPresenter.this.getView();
                    if (view1 != null) {
                        // The error's toString, or null, becomes the toast text after loading
                        // ends.
                        view1.showToast(it != null ? it.toString() : null);
                    }
                    return Unit.INSTANCE;
                }
            }));
            return Unit.INSTANCE;
        }
    }
}

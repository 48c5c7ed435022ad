/*
 * Loads one page of activity income detail rows for the bound view. loadIncomeDetail builds a
 * callback that goes to IncomeModel together with the query; when that callback is invoked with a
 * CallbackHolder, it attaches subscription, success and error handlers. Subscription shows the
 * loading indicator, success closes it and passes the whole response to showIncomeDetailList, and
 * error only closes it. The IncomeModel is built lazily from the activity on the first request and
 * reused by every later one.
 */
package com.talnevel.agents.ui.main.service.income;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.talnevel.agents.core.base.BasePresenter;
import com.talnevel.agents.core.error.ApiError;
import com.talnevel.agents.core.net.CallbackHolder;
import com.talnevel.agents.entity.common.CommonResponse;
import com.talnevel.agents.entity.response.ActivityIncomeDetailResponse;
import com.talnevel.agents.service.finance.IncomeModel;
import com.talnevel.agents.ui.base.UenBaseActivity;

import java.util.List;

public final class ActivityIncomeDetailPresenter extends BasePresenter<ActivityIncomeDetailContract.ActivityIncomeDetailView, UenBaseActivity> {

    /**
     * Holds the model factory until first use; the model is read only through getIncomeModel.
     */
    private final kotlin.Lazy incomeModel$delegate;

    public ActivityIncomeDetailPresenter(ActivityIncomeDetailContract.ActivityIncomeDetailView view, UenBaseActivity activity) {
        super(view, activity);
        // Only the factory is stored here, so no IncomeModel exists until loadIncomeDetail first
        // runs.
        incomeModel$delegate = kotlin.LazyKt.lazy((kotlin.jvm.functions.Function0) new ActivityIncomeDetailModelFactory(activity));
    }

    /**
     * Every argument goes to IncomeModel unchanged; currentPage and PAGE_SIZE are not
     * range-checked here, and results reach the view only through the handlers below.
     */
    public void loadIncomeDetail(String orgId, String beginTime, String timeType, String relationType, int currentPage, int PAGE_SIZE) {

        // Invoked with the request's CallbackHolder, it only attaches the three handlers and does
        // no request work itself.
        class DetailCallback extends Lambda implements kotlin.jvm.functions.Function1 {
            @Override
            public Object invoke(Object o) {
                // Casts the untyped argument to the typed overload and returns Unit, because
                // Function1 must return a value.
                invoke((CallbackHolder) o);
                return kotlin.Unit.INSTANCE;
            }

            public final void invoke(CallbackHolder<CommonResponse<List<ActivityIncomeDetailResponse>>> callback) {
                // A null holder fails here, before any handler is attached, so no loading
                // indicator is shown.
                Intrinsics.checkParameterIsNotNull(callback, "callback");

                class OnStart extends Lambda implements kotlin.jvm.functions.Function1 {
                    @Override
                    public Object invoke(Object o) {
                        invoke((io.reactivex.disposables.Disposable) o);
                        return kotlin.Unit.INSTANCE;
                    }

                    public final void invoke(io.reactivex.disposables.Disposable disposable) {
                        // getView is checked for null before each use, so a missing view makes the
                        // handler a no-op.
                        ActivityIncomeDetailContract.ActivityIncomeDetailView view = getView();
                        if (view != null) {
                            view.showLoading();
                        }
                    }

                    OnStart() {
                        super(1);
                    }
                }
                // Runs at subscription time; the Disposable it receives is ignored.
                callback.setOnSubscribe((kotlin.jvm.functions.Function1) new OnStart());

                class OnSuccess extends Lambda implements kotlin.jvm.functions.Function1 {
                    @Override
                    public Object invoke(Object o) {
                        invoke((CommonResponse) o);
                        return kotlin.Unit.INSTANCE;
                    }

                    public final void invoke(CommonResponse<? extends List<ActivityIncomeDetailResponse>> it) {
                        // A null response is rejected, but a non-null response with an empty row
                        // list is still passed on as is.
                        Intrinsics.checkParameterIsNotNull(it, "it");
                        ActivityIncomeDetailContract.ActivityIncomeDetailView view = getView();
                        if (view != null) {
                            // Closing the indicator before showing the rows keeps it from staying
                            // up if rendering the list throws.
                            view.closeLoading();
                        }
                        // The view is read again, so the list call is skipped if getView now
                        // returns null.
                        view = getView();
                        if (view != null) {
                            view.showIncomeDetailList(it);
                        }
                    }

                    OnSuccess() {
                        super(1);
                    }
                }
                callback.setOnSuccess((kotlin.jvm.functions.Function1) new OnSuccess());

                class OnError extends Lambda implements kotlin.jvm.functions.Function1 {
                    @Override
                    public Object invoke(Object o) {
                        invoke((ApiError) o);
                        return kotlin.Unit.INSTANCE;
                    }

                    public final void invoke(ApiError it) {
                        // A failure only closes the indicator; the ApiError is dropped, and
                        // showIncomeDetailList is not called, so the view keeps whatever it showed
                        // before.
                        ActivityIncomeDetailContract.ActivityIncomeDetailView view = getView();
                        if (view != null) {
                            view.closeLoading();
                        }
                    }

                    OnError() {
                        super(1);
                    }
                }
                callback.setOnError((kotlin.jvm.functions.Function1) new OnError());
            }

            DetailCallback() {
                super(1);
            }
        }

        // The first call builds the lazy IncomeModel, then the query and callback are handed over.
        getIncomeModel().loadActivityIncomeDetail(orgId, beginTime, timeType, relationType, currentPage, PAGE_SIZE, (kotlin.jvm.functions.Function1) new DetailCallback());
    }

    private IncomeModel getIncomeModel() {
        // The first call runs ActivityIncomeDetailModelFactory; later calls return that same
        // instance.
        return (IncomeModel) this.incomeModel$delegate.getValue();
    }
}

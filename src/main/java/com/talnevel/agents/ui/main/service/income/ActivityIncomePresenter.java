/*
 * Drives the activity income screen with two independent requests through one lazily built
 * IncomeModel: a paged list of income rows and a cashback total. Each public method builds a
 * callback that, when invoked with the request's CallbackHolder, attaches handlers for
 * subscription, success and error. Each request shows the loading indicator on subscription and
 * closes it on success or error, and nothing counts overlapping requests. The list response goes
 * whole to showIncomeList, while the total is reduced to its cashback amount text for
 * showCashbackTotal.
 */
package com.talnevel.agents.ui.main.service.income;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.talnevel.agents.core.base.BasePresenter;
import com.talnevel.agents.core.error.ApiError;
import com.talnevel.agents.core.net.CallbackHolder;
import com.talnevel.agents.entity.common.CommonResponse;
import com.talnevel.agents.entity.response.ActivityIncomeResponse;
import com.talnevel.agents.entity.response.ActivityIncomeTotalResponse;
import com.talnevel.agents.service.finance.IncomeModel;
import com.talnevel.agents.ui.base.UenBaseActivity;

import java.util.List;

public final class ActivityIncomePresenter extends BasePresenter<ActivityIncomeContract.ActivityIncomeView, UenBaseActivity> {

    /**
     * Holds the factory, not a model; the IncomeModel is built on the first getIncomeModel call
     * and then shared by the list and total requests.
     */
    private final kotlin.Lazy incomeModel$delegate;

    public ActivityIncomePresenter(ActivityIncomeContract.ActivityIncomeView view, UenBaseActivity activity) {
        super(view, activity);
        // The model built later is tied to the activity given here, not to any activity current at
        // request time.
        incomeModel$delegate = kotlin.LazyKt.lazy((kotlin.jvm.functions.Function0) new ActivityIncomeModelFactory(activity));
    }

    /**
     * All filters, including endTime and rewardType, go to IncomeModel unchanged; no paging or
     * date checks are made here.
     */
    public void loadIncomeList(String orgId, String beginTime, String endTime, String timeType, String rewardType, int currentPage, int PAGE_SIZE) {

        // Passed to the model; when invoked with the list request's CallbackHolder, it only
        // attaches handlers.
        class ListCallback extends Lambda implements kotlin.jvm.functions.Function1 {
            @Override
            public Object invoke(Object o) {
                // Casts the untyped argument to the typed overload and returns Unit, as Function1
                // requires a return value.
                invoke((CallbackHolder) o);
                return kotlin.Unit.INSTANCE;
            }

            public final void invoke(CallbackHolder<CommonResponse<List<ActivityIncomeResponse>>> callback) {
                // A null holder fails here, before any handler is attached, so no loading state is
                // shown.
                Intrinsics.checkParameterIsNotNull(callback, "callback");

                class OnStart extends Lambda implements kotlin.jvm.functions.Function1 {
                    @Override
                    public Object invoke(Object o) {
                        invoke((io.reactivex.disposables.Disposable) o);
                        return kotlin.Unit.INSTANCE;
                    }

                    public final void invoke(io.reactivex.disposables.Disposable disposable) {
                        // getView is checked for null, so the indicator is shown only when a view
                        // is present.
                        ActivityIncomeContract.ActivityIncomeView view = getView();
                        if (view != null) {
                            view.showLoading();
                        }
                    }

                    OnStart() {
                        super(1);
                    }
                }
                callback.setOnSubscribe((kotlin.jvm.functions.Function1) new OnStart());

                class OnSuccess extends Lambda implements kotlin.jvm.functions.Function1 {
                    @Override
                    public Object invoke(Object o) {
                        invoke((CommonResponse) o);
                        return kotlin.Unit.INSTANCE;
                    }

                    public final void invoke(CommonResponse<? extends List<ActivityIncomeResponse>> it) {
                        // A null response is rejected, but an empty row list is still handed to
                        // the view.
                        Intrinsics.checkParameterIsNotNull(it, "it");
                        ActivityIncomeContract.ActivityIncomeView view = getView();
                        if (view != null) {
                            // Closing before showing keeps the indicator from staying up if
                            // rendering the list throws.
                            view.closeLoading();
                        }
                        // Reads the view again, so the list call is skipped if getView now returns
                        // null.
                        view = getView();
                        if (view != null) {
                            view.showIncomeList(it);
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
                        // Errors only close the indicator; the ApiError is dropped, so the view
                        // gets no message and keeps its previous list.
                        ActivityIncomeContract.ActivityIncomeView view = getView();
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

            ListCallback() {
                super(1);
            }
        }

        // Whichever runs first, this call or loadIncomeTotal, builds the shared IncomeModel.
        getIncomeModel().loadActivityIncomeList(orgId, beginTime, endTime, timeType, rewardType, currentPage, PAGE_SIZE, (kotlin.jvm.functions.Function1) new ListCallback());
    }

    /**
     * Requests the cashback total for an organisation and period. It runs independently of
     * loadIncomeList and shows and closes the indicator on its own.
     */
    public void loadIncomeTotal(String orgId, String timeType) {

        class TotalCallback extends Lambda implements kotlin.jvm.functions.Function1 {
            @Override
            public Object invoke(Object o) {
                invoke((CallbackHolder) o);
                return kotlin.Unit.INSTANCE;
            }

            public final void invoke(CallbackHolder<CommonResponse<ActivityIncomeTotalResponse>> callback) {
                // A null holder fails before any handler is set.
                Intrinsics.checkParameterIsNotNull(callback, "callback");

                class OnStart extends Lambda implements kotlin.jvm.functions.Function1 {
                    @Override
                    public Object invoke(Object o) {
                        invoke((io.reactivex.disposables.Disposable) o);
                        return kotlin.Unit.INSTANCE;
                    }

                    public final void invoke(io.reactivex.disposables.Disposable disposable) {
                        // Like the list request, this shows the indicator only when a view is
                        // present.
                        ActivityIncomeContract.ActivityIncomeView view = getView();
                        if (view != null) {
                            view.showLoading();
                        }
                    }

                    OnStart() {
                        super(1);
                    }
                }
                callback.setOnSubscribe((kotlin.jvm.functions.Function1) new OnStart());

                class OnSuccess extends Lambda implements kotlin.jvm.functions.Function1 {
                    @Override
                    public Object invoke(Object o) {
                        invoke((CommonResponse) o);
                        return kotlin.Unit.INSTANCE;
                    }

                    public final void invoke(CommonResponse<ActivityIncomeTotalResponse> it) {
                        Intrinsics.checkParameterIsNotNull(it, "it");
                        ActivityIncomeContract.ActivityIncomeView view = getView();
                        if (view != null) {
                            // The indicator is closed before the total is shown, matching the list
                            // flow.
                            view.closeLoading();
                        }
                        view = getView();
                        if (view != null) {
                            // Example: a result whose cashbackAmountTotal is "12.50" shows
                            // "12.50"; a response with no result passes null, so the view must
                            // accept a null total.
                            ActivityIncomeTotalResponse result = it.getResult();
                            view.showCashbackTotal(result != null ? result.getCashbackAmountTotal() : null);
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
                        // A failed total only closes the indicator; showCashbackTotal is not
                        // called, so the last total shown stays.
                        ActivityIncomeContract.ActivityIncomeView view = getView();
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

            TotalCallback() {
                super(1);
            }
        }

        // This reply is a single ActivityIncomeTotalResponse rather than a list, which is why this
        // flow has its own callback classes.
        getIncomeModel().loadActivityIncomeTotal(orgId, timeType, (kotlin.jvm.functions.Function1) new TotalCallback());
    }

    private IncomeModel getIncomeModel() {
        // kotlin.Lazy runs ActivityIncomeModelFactory once; every later call returns that same
        // model.
        return (IncomeModel) this.incomeModel$delegate.getValue();
    }
}

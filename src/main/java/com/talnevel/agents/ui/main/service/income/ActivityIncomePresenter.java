package com.talnevel.agents.ui.main.service.income;

import b.c.b.j;
import b.c.b.k;

import com.talnevel.agents.core.base.BasePresenter;
import com.talnevel.agents.core.error.ApiError;
import com.talnevel.agents.core.net.CallbackHolder;
import com.talnevel.agents.entity.common.CommonResponse;
import com.talnevel.agents.entity.response.ActivityIncomeResponse;
import com.talnevel.agents.entity.response.ActivityIncomeTotalResponse;
import com.talnevel.agents.service.finance.IncomeModel;
import com.talnevel.agents.ui.base.UenBaseActivity;

import java.util.List;

/**
 * Presenter for the activity income screen, covering the paged list and the cashback total.
 */
public final class ActivityIncomePresenter extends BasePresenter<ActivityIncomeContract.ActivityIncomeView, UenBaseActivity> {

    private final b.c_2 incomeModel$delegate;

    public ActivityIncomePresenter(ActivityIncomeContract.ActivityIncomeView view, UenBaseActivity activity) {
        super(view, activity);
        // The model is created only on first access, using the activity as its lifecycle owner.
        incomeModel$delegate = b.d_2.a((b.c.a.a_2) new ActivityIncomeModelFactory(activity));
    }

    /**
     * Pass the same time and reward filters for each page; only currentPage should change between
     * calls.
     */
    public void loadIncomeList(String orgId, String beginTime, String endTime, String timeType, String rewardType, int currentPage, int PAGE_SIZE) {

        // Shows loading when the request starts and closes it on success or error.
        class ListCallback extends k implements b.c.a.b_2 {
            @Override
            public Object invoke(Object o) {
                invoke((CallbackHolder) o);
                return b.n.aCZ;
            }

            public final void invoke(CallbackHolder<CommonResponse<List<ActivityIncomeResponse>>> callback) {
                j.c(callback, "callback");

                class OnStart extends k implements b.c.a.b_2 {
                    @Override
                    public Object invoke(Object o) {
                        invoke((a.a.b.b_2) o);
                        return b.n.aCZ;
                    }

                    public final void invoke(a.a.b.b_2 disposable) {
                        ActivityIncomeContract.ActivityIncomeView view = getView();
                        if (view != null) {
                            view.showLoading();
                        }
                    }

                    OnStart() {
                        super(1);
                    }
                }
                callback.onStart((b.c.a.b_2) new OnStart());

                class OnSuccess extends k implements b.c.a.b_2 {
                    @Override
                    public Object invoke(Object o) {
                        invoke((CommonResponse) o);
                        return b.n.aCZ;
                    }

                    public final void invoke(CommonResponse<? extends List<ActivityIncomeResponse>> it) {
                        j.c(it, "it");
                        // The view is checked for null before each call because it may detach
                        // while the request is running.
                        ActivityIncomeContract.ActivityIncomeView view = getView();
                        if (view != null) {
                            view.closeLoading();
                        }
                        view = getView();
                        if (view != null) {
                            // The view receives the raw response, so any empty list or page
                            // handling happens there.
                            view.showIncomeList(it);
                        }
                    }

                    OnSuccess() {
                        super(1);
                    }
                }
                callback.onSuccess((b.c.a.b_2) new OnSuccess());

                class OnError extends k implements b.c.a.b_2 {
                    @Override
                    public Object invoke(Object o) {
                        invoke((ApiError) o);
                        return b.n.aCZ;
                    }

                    /**
                     * Failures only close loading, so the list keeps whatever it showed before.
                     */
                    public final void invoke(ApiError it) {
                        ActivityIncomeContract.ActivityIncomeView view = getView();
                        if (view != null) {
                            view.closeLoading();
                        }
                    }

                    OnError() {
                        super(1);
                    }
                }
                callback.onError((b.c.a.b_2) new OnError());
            }

            ListCallback() {
                super(1);
            }
        }

        getIncomeModel().loadActivityIncomeList(orgId, beginTime, endTime, timeType, rewardType, currentPage, PAGE_SIZE, (b.c.a.b_2) new ListCallback());
    }

    /**
     * Loads the cashback total, using the same show and close loading cycle as the list.
     */
    public void loadIncomeTotal(String orgId, String timeType) {

        class TotalCallback extends k implements b.c.a.b_2 {
            @Override
            public Object invoke(Object o) {
                invoke((CallbackHolder) o);
                return b.n.aCZ;
            }

            public final void invoke(CallbackHolder<CommonResponse<ActivityIncomeTotalResponse>> callback) {
                j.c(callback, "callback");

                class OnStart extends k implements b.c.a.b_2 {
                    @Override
                    public Object invoke(Object o) {
                        invoke((a.a.b.b_2) o);
                        return b.n.aCZ;
                    }

                    public final void invoke(a.a.b.b_2 disposable) {
                        ActivityIncomeContract.ActivityIncomeView view = getView();
                        if (view != null) {
                            view.showLoading();
                        }
                    }

                    OnStart() {
                        super(1);
                    }
                }
                callback.onStart((b.c.a.b_2) new OnStart());

                class OnSuccess extends k implements b.c.a.b_2 {
                    @Override
                    public Object invoke(Object o) {
                        invoke((CommonResponse) o);
                        return b.n.aCZ;
                    }

                    /**
                     * Unwraps the result; a response without a result reaches the view as a null
                     * total instead of failing.
                     */
                    public final void invoke(CommonResponse<ActivityIncomeTotalResponse> it) {
                        j.c(it, "it");
                        ActivityIncomeContract.ActivityIncomeView view = getView();
                        if (view != null) {
                            view.closeLoading();
                        }
                        view = getView();
                        if (view != null) {
                            ActivityIncomeTotalResponse result = it.getResult();
                            // The total stays a String exactly as returned and is not parsed or
                            // formatted here.
                            view.showCashbackTotal(result != null ? result.getCashbackAmountTotal() : null);
                        }
                    }

                    OnSuccess() {
                        super(1);
                    }
                }
                callback.onSuccess((b.c.a.b_2) new OnSuccess());

                class OnError extends k implements b.c.a.b_2 {
                    @Override
                    public Object invoke(Object o) {
                        invoke((ApiError) o);
                        return b.n.aCZ;
                    }

                    /**
                     * On error the total view is left unchanged.
                     */
                    public final void invoke(ApiError it) {
                        ActivityIncomeContract.ActivityIncomeView view = getView();
                        if (view != null) {
                            view.closeLoading();
                        }
                    }

                    OnError() {
                        super(1);
                    }
                }
                callback.onError((b.c.a.b_2) new OnError());
            }

            TotalCallback() {
                super(1);
            }
        }

        getIncomeModel().loadActivityIncomeTotal(orgId, timeType, (b.c.a.b_2) new TotalCallback());
    }

    /**
     * Every list and total request goes through this one lazily created model.
     */
    private IncomeModel getIncomeModel() {
        return (IncomeModel) this.incomeModel$delegate.getValue();
    }
}

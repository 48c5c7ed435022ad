package com.talnevel.agents.ui.main.service.income;

import b.c.b.j;
import b.c.b.k;

import com.talnevel.agents.core.base.BasePresenter;
import com.talnevel.agents.core.error.ApiError;
import com.talnevel.agents.core.net.CallbackHolder;
import com.talnevel.agents.entity.common.CommonResponse;
import com.talnevel.agents.entity.response.ActivityIncomeDetailResponse;
import com.talnevel.agents.service.finance.IncomeModel;
import com.talnevel.agents.ui.base.UenBaseActivity;

import java.util.List;

/**
 * Presenter for the income detail screen; the model is built lazily from the activity on first
 * use.
 */
public final class ActivityIncomeDetailPresenter extends BasePresenter<ActivityIncomeDetailContract.ActivityIncomeDetailView, UenBaseActivity> {

    private final b.c_2 incomeModel$delegate;

    public ActivityIncomeDetailPresenter(ActivityIncomeDetailContract.ActivityIncomeDetailView view, UenBaseActivity activity) {
        super(view, activity);
        // The factory captures the activity so the model is created only when a request is first
        // made.
        incomeModel$delegate = b.d_2.a((b.c.a.a_2) new ActivityIncomeDetailModelFactory(activity));
    }

    /**
     * Each call starts one request; showLoading runs on start, and closeLoading runs on both
     * success and error so the spinner never stays up.
     */
    public void loadIncomeDetail(String orgId, String beginTime, String timeType, String relationType, int currentPage, int PAGE_SIZE) {

        // Wires the start, success and error handlers onto the callback holder the model passes
        // in.
        class DetailCallback extends k implements b.c.a.b_2 {
            @Override
            public Object invoke(Object o) {
                invoke((CallbackHolder) o);
                return b.n.aCZ;
            }

            public final void invoke(CallbackHolder<CommonResponse<List<ActivityIncomeDetailResponse>>> callback) {
                j.c(callback, "callback");

                class OnStart extends k implements b.c.a.b_2 {
                    @Override
                    public Object invoke(Object o) {
                        invoke((a.a.b.b_2) o);
                        return b.n.aCZ;
                    }

                    public final void invoke(a.a.b.b_2 disposable) {
                        // The view can be detached while the request runs, so every handler reads
                        // it again and skips work when it is null.
                        ActivityIncomeDetailContract.ActivityIncomeDetailView view = getView();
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

                    public final void invoke(CommonResponse<? extends List<ActivityIncomeDetailResponse>> it) {
                        j.c(it, "it");
                        ActivityIncomeDetailContract.ActivityIncomeDetailView view = getView();
                        if (view != null) {
                            view.closeLoading();
                        }
                        // Read again after closeLoading because the view may have detached in
                        // between.
                        view = getView();
                        if (view != null) {
                            // The whole response is passed on, so paging and empty results are
                            // left to the view.
                            view.showIncomeDetailList(it);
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
                     * Errors only close the loading state; nothing is shown to the user here.
                     */
                    public final void invoke(ApiError it) {
                        ActivityIncomeDetailContract.ActivityIncomeDetailView view = getView();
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

            DetailCallback() {
                super(1);
            }
        }

        getIncomeModel().loadActivityIncomeDetail(orgId, beginTime, timeType, relationType, currentPage, PAGE_SIZE, (b.c.a.b_2) new DetailCallback());
    }

    /**
     * Returns the same model instance on every call once it has been created.
     */
    private IncomeModel getIncomeModel() {
        return (IncomeModel) this.incomeModel$delegate.getValue();
    }
}

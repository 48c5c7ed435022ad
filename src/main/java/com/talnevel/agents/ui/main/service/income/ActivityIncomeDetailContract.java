/*
 * Declares the one callback, besides the inherited loading hooks, that
 * ActivityIncomeDetailPresenter uses to hand a fetched page of income detail rows to its view,
 * still wrapped in the response.
 */
package com.talnevel.agents.ui.main.service.income;

import com.talnevel.agents.core.base.LoadingView;
import com.talnevel.agents.entity.common.CommonResponse;
import com.talnevel.agents.entity.response.ActivityIncomeDetailResponse;

import java.util.List;

public interface ActivityIncomeDetailContract {

    interface ActivityIncomeDetailView extends LoadingView {
        void showIncomeDetailList(CommonResponse<? extends List<ActivityIncomeDetailResponse>> dataList);
    }
}

/*
 * Declares the callbacks ActivityIncomePresenter uses on its view: one takes a whole response
 * wrapping a page of activity income rows, the other takes the cashback total as text.
 */
package com.talnevel.agents.ui.main.service.income;

import com.talnevel.agents.core.base.LoadingView;
import com.talnevel.agents.entity.common.CommonResponse;
import com.talnevel.agents.entity.response.ActivityIncomeResponse;

import java.util.List;

public interface ActivityIncomeContract {

    interface ActivityIncomeView extends LoadingView {
        void showIncomeList(CommonResponse<? extends List<ActivityIncomeResponse>> dataList);

        void showCashbackTotal(String totalAmount);
    }
}

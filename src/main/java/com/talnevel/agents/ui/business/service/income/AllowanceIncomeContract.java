/*
 * Pairs an allowance-detail presenter, which queries by org id and trade month, with a view,
 * extending LoadingView, that receives the resulting list.
 */
package com.talnevel.agents.ui.business.service.income;

import com.talnevel.agents.core.base.LoadingView;
import com.talnevel.agents.entity.response.AllowanceDetailInfo;

import java.util.ArrayList;

public interface AllowanceIncomeContract {
    public interface AllowanceIncomePresenter {
        void queryAllowanceDetail(String orgId, String tradeMonth);
    }

    public interface AllowanceIncomeView extends LoadingView {
        void showAllowanceDetails(ArrayList<AllowanceDetailInfo> list);
    }
}

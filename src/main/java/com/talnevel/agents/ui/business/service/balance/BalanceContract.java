/*
 * Declares what a balance screen must do for its presenter: show loading, show a page of balance
 * records, or handle a failed page by its index.
 */
package com.talnevel.agents.ui.business.service.balance;

import com.talnevel.agents.core.base.LoadingView;
import com.talnevel.agents.entity.common.CommonResponse;
import com.talnevel.agents.entity.response.BalanceResponse;

import java.util.ArrayList;

public interface BalanceContract {
    interface BalanceView extends LoadingView {
        void showBalanceList(CommonResponse<? extends ArrayList<BalanceResponse>> response, int pageIndex);

        void onBalanceLoadFailed(int pageIndex);
    }
}

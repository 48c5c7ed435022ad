/*
 * Pairs the points-detail presenter with its view. The presenter takes an organisation id and a
 * first-load/refresh flag, and the view adds a result list and a stop-refresh call to LoadingView.
 */
package com.talnevel.agents.ui.account.integral;

import com.talnevel.agents.core.base.LoadingView;
import com.talnevel.agents.entity.response.IntegralDetailResponse;

import java.util.List;

public interface IntegralDetailContract {
    public interface IntegralDetailPresenter {
        void loadIntegralDetails(String orgId, boolean isRefresh);
    }

    public interface IntegralDetailView extends LoadingView {
        void showIntegralDetails(List<IntegralDetailResponse> list);

        void stopRefresh();
    }
}

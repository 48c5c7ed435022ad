/*
 * Declares the two sides of the service home screen. The presenter requests revenue data for an
 * org id. The view shows the results and ends a pull-to-refresh, and it inherits loading and toast
 * display from LoadingView.
 */
package com.talnevel.agents.ui.main.service;

import com.talnevel.agents.core.base.LoadingView;
import com.talnevel.agents.entity.response.ServiceHomeDetailsResponse;
import com.talnevel.agents.entity.response.TotalRevenueResponse;

public interface ServiceContract {
    interface ServicePresenter {
        void loadTotalRevenue(String orgId);  //查询总营收信息
    }


    interface ServiceView extends LoadingView {
        void showTotalRevenue(TotalRevenueResponse totalRevenueResponse); //显示总营收信息

        /**
         * The presenter calls this after a successful revenue load with data, after home details
         * load, and after either request fails, so the refresh indicator is stopped.
         */
        void finishRefresh(); //完成刷新

        /**
         * The response passed in may have a null result, because the presenter forwards it
         * unchecked.
         */
        void serviceHomeDetailsSuccess(ServiceHomeDetailsResponse serviceHomeDetailsResponse);
    }
}

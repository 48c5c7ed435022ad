/*
 * Defines the two sides of the performance screen: a Presenter that loads figures for an org or
 * user id, and a View that receives each kind of response. The View also extends LoadingView for
 * showing and hiding progress.
 */
package com.talnevel.agents.ui.business.service.performance;

import com.talnevel.agents.core.base.LoadingView;
import com.talnevel.agents.entity.response.PerformanceDirectlyReturnResponse;
import com.talnevel.agents.entity.response.PerformancePartnerReturnResponse;
import com.talnevel.agents.entity.response.PerformanceShopResponse;
import com.talnevel.agents.entity.response.PerformanceTerminalResponse;
import com.talnevel.agents.entity.response.PerformanceTradingResponse;

public interface PerformanceContract {

    interface Presenter {
        /**
         * targetState selects the data set; PerformanceActivity passes "0" for direct mode and "1"
         * for partner mode.
         */
        void loadTradingData(String orgId, String targetState);

        void loadShopData(String orgId, String targetState);

        void loadTerminalData(String orgId, String targetState);

        /**
         * Takes only an id, with no targetState, unlike the three loads above.
         */
        void loadDirectlyReturnData(String orgId);

        void loadPartnerReturnData(String userId);
    }


    /**
     * Each success callback receives the response of the load method with the matching name.
     */
    interface View extends LoadingView {
        void tradingSuccess(PerformanceTradingResponse response);

        void directlyReturnSuccess(PerformanceDirectlyReturnResponse response);

        void shopSuccess(PerformanceShopResponse response);

        void terminalSuccess(PerformanceTerminalResponse response);

        void partnerReturnSuccess(PerformancePartnerReturnResponse response);
    }
}

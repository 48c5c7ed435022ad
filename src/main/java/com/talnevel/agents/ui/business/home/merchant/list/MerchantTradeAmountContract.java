/*
 * Defines the two sides of the trade-amount screen. Presenter has one load method for merchant
 * amounts and one for sub-organization amounts. View2 extends LoadingView and receives each result
 * together with the page number it was requested for.
 */
package com.talnevel.agents.ui.business.home.merchant.list;

import com.talnevel.agents.core.base.LoadingView;
import com.talnevel.agents.entity.common.CommonResponse;
import com.talnevel.agents.entity.response.SubOrgTradeAmountResponse;
import com.talnevel.agents.entity.response.TradeAmountResponse;

import java.util.ArrayList;

public interface MerchantTradeAmountContract {

    public interface Presenter {

        public void loadTradeAmount(String orgCode, String agentId, String subOrgId, String orgId, String type, String date,
                                    int pageNo, int pageSize);

        public void loadSubOrgTradeAmount(String orgCode, String agentId, String orgId, String subVersion, String date,
                                          int pageNo, int pageSize);

    }


    public interface View2 extends LoadingView {

        /**
         * pageNo is the value MerchantOrSubOrgPresenter captured from the matching loadTradeAmount
         * call.
         */
        public void showTradeAmount(CommonResponse<? extends ArrayList<TradeAmountResponse>> response, int pageNo);

        /**
         * pageNo is the value captured from the matching loadSubOrgTradeAmount call.
         */
        public void showSubOrgTradeAmount(CommonResponse<? extends ArrayList<SubOrgTradeAmountResponse>> response, int pageNo);

    }
}

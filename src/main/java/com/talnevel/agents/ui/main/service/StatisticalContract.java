/*
 * Declares the two sides of the statistics screen. The presenter has four independent requests
 * keyed by org id: monthly trading, partners, terminals and shops. The view has one matching show
 * method for each result and inherits loading and toast display from LoadingView. Each request
 * maps one-to-one to its show method, and the contract imposes no order between them.
 */
package com.talnevel.agents.ui.main.service;

import com.talnevel.agents.core.base.LoadingView;
import com.talnevel.agents.entity.response.MonthTradingResp;
import com.talnevel.agents.entity.response.PartnerStatisticalResp;
import com.talnevel.agents.entity.response.ShopStatisticalResp;
import com.talnevel.agents.entity.response.TerminalStatisticsResp;

public interface StatisticalContract {
    interface StatisticalPresenter {
        void monthTrading(String orgId); //每月交易
        void partnerStatistical(String orgId); //合伙人统计
        void terminalStatistical(String orgId); //终端统计
        void shopStatistical (String orgId); //门店统计
    }

    /**
     * There is no finishRefresh here, so a view using this contract gets no end-of-load signal
     * from the presenter.
     */
    interface StatisticalView extends LoadingView {
        void showMonthTrading(MonthTradingResp monthTradingResp); //显示每月交易
        void showPartnerStatistical(PartnerStatisticalResp partnerStatisticalResp); //显示合伙人统计
        void showTerminalStatistical(TerminalStatisticsResp terminalStatisticsResp); //显示终端统计
        void showShopStatistical (ShopStatisticalResp shopStatisticalResp); //显示门店统计
    }
}

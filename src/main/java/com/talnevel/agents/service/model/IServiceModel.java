/*
 * Declares the organisation report queries in Java, with Kotlin function callbacks written as
 * Function1 over CallbackHolder returning Unit. Every query is keyed by an orgId String. Each one
 * answers with its own response type inside CommonResponse through its own callback, so a screen
 * showing several reports makes one call per report.
 */
package com.talnevel.agents.service.model;

import com.talnevel.agents.core.net.CallbackHolder;
import com.talnevel.agents.entity.common.CommonResponse;
import com.talnevel.agents.entity.response.MonthTradingResp;
import com.talnevel.agents.entity.response.PartnerStatisticalResp;
import com.talnevel.agents.entity.response.PerformanceDirectlyReturnResponse;
import com.talnevel.agents.entity.response.PerformancePartnerReturnResponse;
import com.talnevel.agents.entity.response.PerformanceShopResponse;
import com.talnevel.agents.entity.response.PerformanceTerminalResponse;
import com.talnevel.agents.entity.response.PerformanceTradingResponse;
import com.talnevel.agents.entity.response.ServiceHomeDetailsResponse;
import com.talnevel.agents.entity.response.ShopStatisticalResp;
import com.talnevel.agents.entity.response.TerminalStatisticsResp;
import com.talnevel.agents.entity.response.TotalRevenueResponse;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Organisation reports: statistics, performance and revenue.
 */
public interface IServiceModel {

    /**
     * The four statistics queries take only orgId.
     */
    void getMonthTradingStat(String orgId, Function1<? super CallbackHolder<CommonResponse<MonthTradingResp>>, Unit> response);

    void getPartnerStatistics(String orgId, Function1<? super CallbackHolder<CommonResponse<PartnerStatisticalResp>>, Unit> response);

    void getTerminalStatistics(String orgId, Function1<? super CallbackHolder<CommonResponse<TerminalStatisticsResp>>, Unit> response);

    void getShopStatistics(String orgId, Function1<? super CallbackHolder<CommonResponse<ShopStatisticalResp>>, Unit> response);

    /**
     * The trading, shop and terminal performance queries add directOrPartner after orgId. Both are
     * Strings, so swapping them still compiles.
     */
    void getPerformanceTrading(String orgId, String directOrPartner,
            Function1<? super CallbackHolder<CommonResponse<PerformanceTradingResponse>>, Unit> response);

    void getPerformanceShop(String orgId, String directOrPartner,
            Function1<? super CallbackHolder<CommonResponse<PerformanceShopResponse>>, Unit> response);

    void getPerformanceTerminal(String orgId, String directOrPartner,
            Function1<? super CallbackHolder<CommonResponse<PerformanceTerminalResponse>>, Unit> response);

    /**
     * The two return queries take only orgId; direct and partner are split by method, not by an
     * argument.
     */
    void getPerformanceDirectlyReturn(String orgId,
            Function1<? super CallbackHolder<CommonResponse<PerformanceDirectlyReturnResponse>>, Unit> response);

    void getPerformancePartnerReturn(String orgId,
            Function1<? super CallbackHolder<CommonResponse<PerformancePartnerReturnResponse>>, Unit> response);

    void getTotalRevenue(String orgId, Function1<? super CallbackHolder<CommonResponse<TotalRevenueResponse>>, Unit> response);

    /**
     * Here relationType comes before orgId. A call copied from the orgId-first methods above must
     * be reordered.
     */
    void getServiceHomeDetails(String relationType, String orgId,
            Function1<? super CallbackHolder<CommonResponse<ServiceHomeDetailsResponse>>, Unit> response);
}

package com.talnevel.agents.service.finance;

import com.talnevel.agents.core.net.CallbackHolder;
import com.talnevel.agents.entity.common.CommonResponse;
import com.talnevel.agents.entity.response.IncomeChartData;
import com.talnevel.agents.entity.response.LineChartPoint;
import com.talnevel.agents.entity.response.PartnerLineChartData;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Parameter order differs between these methods. getIncomeChart takes the token first, while the
 * line-chart methods take type first. Check the order at each call.
 */
public interface IncomeChartService {
    void getIncomeChart(String token, int type, String date,
            Function1<? super CallbackHolder<CommonResponse<IncomeChartData>>, Unit> callback);

    void getLineChartPoints(int type, String token,
            Function1<? super CallbackHolder<CommonResponse<List<LineChartPoint>>>, Unit> callback);

    /**
     * This call returns the same data type as getPartnerTrendChart, which takes a period instead
     * of a token.
     */
    void getPartnerLineChart(int type, String token,
            Function1<? super CallbackHolder<CommonResponse<PartnerLineChartData>>, Unit> callback);

    void getPartnerTrendChart(int type, String period,
            Function1<? super CallbackHolder<CommonResponse<PartnerLineChartData>>, Unit> callback);
}

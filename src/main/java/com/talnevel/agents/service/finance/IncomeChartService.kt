/*
 * Declares Kotlin chart queries for income and partner trends. Each callback is a lambda with a
 * CallbackHolder receiver, which on the JVM has the same Function1 shape as the Java services'
 * callback parameters. token and the date and period Strings are nullable, while type is a
 * non-null Int.
 */
package com.talnevel.agents.service.finance

import com.talnevel.agents.core.net.CallbackHolder
import com.talnevel.agents.entity.common.CommonResponse
import com.talnevel.agents.entity.response.IncomeChartData
import com.talnevel.agents.entity.response.LineChartPoint
import com.talnevel.agents.entity.response.PartnerLineChartData

interface IncomeChartService {
    fun getIncomeChart(token: String?, type: Int, date: String?,
            callback: CallbackHolder<CommonResponse<IncomeChartData>>.() -> Unit)

    /**
     * type comes before token here, the reverse of getIncomeChart, so positional callers must keep
     * this order.
     */
    fun getLineChartPoints(type: Int, token: String?,
            callback: CallbackHolder<CommonResponse<List<LineChartPoint>>>.() -> Unit)

    fun getPartnerLineChart(type: Int, token: String?,
            callback: CallbackHolder<CommonResponse<PartnerLineChartData>>.() -> Unit)

    /**
     * Takes a period instead of a token, unlike the other three methods.
     */
    fun getPartnerTrendChart(type: Int, period: String?,
            callback: CallbackHolder<CommonResponse<PartnerLineChartData>>.() -> Unit)
}

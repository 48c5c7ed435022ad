package com.talnevel.agents.entity.request

/**
 * 月收益明细——请求
 */
data class IncomeChartRequest(
    val orgId: String,
    val type: Int,
    val isDistinctType: String
)

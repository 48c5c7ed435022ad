package com.talnevel.agents.entity.request

/**
 * 当月收益总览（折线图）——请求
 */
data class LineChartRequest(
        val orgId: String
)

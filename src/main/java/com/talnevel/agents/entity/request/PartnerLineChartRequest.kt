package com.talnevel.agents.entity.request

//合伙人-统计折线图
data class PartnerLineChartRequest(
    val timeType: Int,
    val orgId: String,
)

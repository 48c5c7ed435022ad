package com.talnevel.agents.entity.response

/**
 * Pairs a total trade amount with its chart points; either may be null.
 */
data class PartnerLineChartData(val tradeAmount: String?, val charList: List<PartnerLinePoint>?)

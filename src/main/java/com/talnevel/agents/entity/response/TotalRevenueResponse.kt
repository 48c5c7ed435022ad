package com.talnevel.agents.entity.response

/**
 * 收益首页-总收益
 */
data class TotalRevenueResponse (

    val profitDistribution:String?,//收益分配

    val commissionCashBack:String?,//佣金返现

    val yesterdayTotalRevenue:String?//昨日总收益

)

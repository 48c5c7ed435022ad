package com.talnevel.agents.entity.response

//团队交易量
data class PerformanceTradingResponse(
    val dayTrade:String,//	当日交易量
    val monthTrade:String,//	当月交易量
    val historyTrade:String,//	历史交易量
)

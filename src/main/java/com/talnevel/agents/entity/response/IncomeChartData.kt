package com.talnevel.agents.entity.response

//代理商收益折叠图
data class IncomeChartData(
    val yesterdayTradeTotal: String?,      //昨日交易总量
    val tradeProfitTotal30: String?,       //交易分润（30%）
    val tradeProfitTotal33: String?,       //交易分润(3.3%）
    val tradeProfitTotal: String?,         //交易分润 总量
    val activityProfitTotal: String?,      //活动盈利
    val profits: List<Profit>             //明细
)

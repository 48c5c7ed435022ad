package com.talnevel.agents.entity.response

/**
 * 机构旗下所有代理商分润
 */
data class OrgIncomeInfo(
    val currentDate: String, //日期
    val currentTotal: String, //总分润
    val profits: List<IncomeProfit> //各分润
)

package com.talnevel.agents.entity.response

/**
 * Response item pairing a type code with its amount and display name; all values are strings.
 */
data class IncomeProfit(
    val type: String,  //类型
    val amount: String,//金额
    val typeName: String//类型名称
)

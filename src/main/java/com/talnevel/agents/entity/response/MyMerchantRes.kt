/*
 * Holds yesterday's and last month's trading figures, both kept as strings.
 */
package com.talnevel.agents.entity.response

data class MyMerchantRes(
    val tradingYesterday: String,
    val lastMonthTrading: String
)

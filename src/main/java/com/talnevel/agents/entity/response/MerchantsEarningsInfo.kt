package com.talnevel.agents.entity.response

/**
 * 商户收益
 */
data class MerchantsEarningsInfo(
    val time: String,
    val totalAmount: String,
    val profitAmount: String,
    val commissionAmount: String,
    val tradeAmount: String,
    val addTerminal: String,
    val depositProfitAmount: String?
)

package com.talnevel.agents.entity.response

/**
 * description : 交易额次页
 *
 */
data class LastMonthTransAmountResponse(
        val lastMonthTransAmount: String?// 奖励
)

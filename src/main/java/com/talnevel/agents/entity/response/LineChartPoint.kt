package com.talnevel.agents.entity.response

/**
 *  description : 近期交易折线图统计
 */
data class LineChartPoint(
        val amount: String?,// 交易金额
        val num: String?, // 交易笔数
        val time: String // 日期
)

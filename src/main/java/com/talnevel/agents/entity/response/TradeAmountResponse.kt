package com.talnevel.agents.entity.response

/**
 * 收益首页-交易图
 */
data class TradeAmountResponse (

    val tradeTime:String?,//交易时间

    val tradeAmount:String?//交易金额

)

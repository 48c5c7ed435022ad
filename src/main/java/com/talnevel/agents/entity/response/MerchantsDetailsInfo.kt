package com.talnevel.agents.entity.response

/**
 * 商户详情
 */
data class MerchantsDetailsInfo(
    val shopId: String,
    val shopName: String,
    val phoneNo: String,
    val tradeAmount: String
)

package com.talnevel.agents.entity.response

/**
 * 商户详情
 */
data class MerchantsDetailsResponse(
    //我的商户
    val myShop: Int,
    //我的增加商户
    val addMyShop: Int,

    //商户总数
    val shopTotal: Int,
    //增加商户
    val addShopTotal: Int
)

package com.talnevel.agents.entity.request

/**
 * 商户详情请求类
 */
data class MerchantDetailRequest(
    val orgId: String?,
    val relationType: String?,
    val shopId: String?
)

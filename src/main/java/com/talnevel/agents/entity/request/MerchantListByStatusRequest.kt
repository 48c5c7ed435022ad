package com.talnevel.agents.entity.request

/**
 * 按状态查询商户列表
 */
data class MerchantListByStatusRequest(
        val orgId: String,
        val certifiedType: String
)

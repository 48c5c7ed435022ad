package com.talnevel.agents.entity.response

/**
 * description:我展移的商户 列表 实体类
 */
data class Merchant(
        val merName: String?,
        val openDate: String?,
        val shopId: String?,
        val merStatus: String?
)

package com.talnevel.agents.entity.response

/**
 * @des 迁商-校验验证商户信息返回内容
 */
data class MerchantsMigrationCheckInfo(
    val shopName: String,
    val orgCode: String,
    val orgName: String,
    val shopId: String,
    val orgId: String,
    val recvOrg: String,
    val shopMigrateConfirm: String
)

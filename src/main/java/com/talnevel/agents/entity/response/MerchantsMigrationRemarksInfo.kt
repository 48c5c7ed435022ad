package com.talnevel.agents.entity.response

/**
 * @des 迁商-确认迁商获取备注信息
 */
data class MerchantsMigrationRemarksInfo(
    val remarks: String
)

/*
 * Pairs a required orgId and a required shopId for a migration check query.
 */
package com.talnevel.agents.entity.request

data class MerchantsMigrationCheckReq(
    val orgId: String,
    val shopId: String,
)

/*
 * Holds trade amount query parameters, and every field is nullable, so a caller may leave any one
 * out.
 */
package com.talnevel.agents.entity.request

data class MerchantTradeAmountRequest(
    val orgId: String?,
    val relationType: String?,
    val shopId: String?,
    val timeType: String?,
    val beginTime: String?,
    val endTime: String?,
)

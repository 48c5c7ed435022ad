/*
 * Holds filters for a merchant list query, and only orgId is required to be non-null.
 */
package com.talnevel.agents.entity.request

data class MerchantListRequest(
    val relationType: String?,
    val orgId: String,
    val merName: String?,
    val merPhone: String?,
    val merStatus: String?,
)

/*
 * Immutable value holding required orgId and relationType plus nullable merName and merPhone.
 */
package com.talnevel.agents.entity.eventbus

data class MerchantListQueryEvent(
    val orgId: String,
    val relationType: String,
    val merName: String?,
    val merPhone: String?
)

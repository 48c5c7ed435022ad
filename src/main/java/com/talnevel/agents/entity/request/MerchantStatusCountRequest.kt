/*
 * Wraps a single required orgId for a merchant status count query.
 */
package com.talnevel.agents.entity.request

data class MerchantStatusCountRequest(
    val orgId: String,
)

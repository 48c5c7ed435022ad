/*
 * Pairs an agentId and a pmmerId, either of which may be null.
 */
package com.talnevel.agents.entity.request

data class ChildMerchantRateRequest(
    val agentId: String?,
    val pmmerId: String?
)

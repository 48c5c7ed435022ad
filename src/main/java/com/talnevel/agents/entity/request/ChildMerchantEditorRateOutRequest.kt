/*
 * Bundles an agent's mutable list of ChildEditMerchantRate entries with a pmmerId that may be
 * null.
 */
package com.talnevel.agents.entity.request

data class ChildMerchantEditorRateOutRequest(
    val agentId: String,
    val pmmerId: String?,
    val agentRateList: MutableList<ChildEditMerchantRate>
)

/*
 * Bundles an agent's list of ChildRate entries under one rate type.
 */
package com.talnevel.agents.entity.request

data class ChildEditorRateOutRequest(
    val agentId: String,
    val agentRateList: List<ChildRate>,
    val rateType: String
)

/*
 * Immutable value holder grouping agent id, agent name and relation type.
 */
package com.talnevel.agents.entity.request

/**
 * All three fields are non-null, so callers must supply each value.
 */
data class SettlementRecordsRequest(
    val agentId: String,
    val agentName: String,
    val relationType: String
)

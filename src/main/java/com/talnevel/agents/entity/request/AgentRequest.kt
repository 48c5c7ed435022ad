/*
 * Carries orgId with relationType as two required, non-null, immutable strings.
 */
package com.talnevel.agents.entity.request

data class AgentRequest(
    val orgId: String,
    val relationType: String,
)

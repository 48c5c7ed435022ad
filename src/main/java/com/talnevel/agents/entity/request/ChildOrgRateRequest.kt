/*
 * Wraps a single agentId string that cannot be null.
 */
package com.talnevel.agents.entity.request

data class ChildOrgRateRequest(
    val agentId: String
)

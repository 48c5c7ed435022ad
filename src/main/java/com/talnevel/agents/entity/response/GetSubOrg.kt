/*
 * Holds one sub-agent's name, number and id, each possibly null.
 */
package com.talnevel.agents.entity.response

data class GetSubOrg(
    val agentName: String?,
    val agentNo: String?,
    val agentId: String?
)

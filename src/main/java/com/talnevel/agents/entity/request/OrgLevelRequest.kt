/*
 * Wraps a single orgId string as one immutable request value.
 */
package com.talnevel.agents.entity.request

data class OrgLevelRequest(
    /**
     * 机构编号
     */
    val orgId: String
)

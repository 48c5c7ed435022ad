/*
 * Wraps a single orgId string as a request payload.
 */
package com.talnevel.agents.entity.common

data class CommonOrgIdReq(
        val orgId: String
)

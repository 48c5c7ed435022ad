/*
 * Wraps one organization id as the only field of a request.
 */
package com.talnevel.agents.entity.request

data class MyIntegralRequest(
    /**
     * 机构id
     */
    val orgId: String,
)

/*
 * Pairs an orgId with a directOrPartner string, and neither may be null.
 */
package com.talnevel.agents.entity.request

data class CommonPerformanceRequest(
    val orgId: String,
    val directOrPartner: String
)

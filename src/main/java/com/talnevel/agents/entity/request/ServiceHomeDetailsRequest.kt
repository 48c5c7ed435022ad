/*
 * Carries a relationType and orgId pair as immutable, non-null strings.
 */
package com.talnevel.agents.entity.request

data class ServiceHomeDetailsRequest(
    val relationType: String,
    val orgId: String,
)

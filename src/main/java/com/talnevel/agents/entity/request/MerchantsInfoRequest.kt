/*
 * Pairs a required orgId with an optional relationType for an info query.
 */
package com.talnevel.agents.entity.request

data class MerchantsInfoRequest(
    val orgId: String,
    val relationType: String?,
)

/*
 * Wraps one non-null orgId string, so equal ids give equal requests.
 */
package com.talnevel.agents.entity.request

data class TotalRevenueRequest(
    val orgId: String
)

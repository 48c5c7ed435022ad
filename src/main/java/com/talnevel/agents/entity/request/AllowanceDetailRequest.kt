/*
 * Pairs orgId with tradeMonth as plain strings, and no format is checked here.
 */
package com.talnevel.agents.entity.request

data class AllowanceDetailRequest(
    val orgId: String,
    val tradeMonth: String,
)

/*
 * Four strings; direction and endTime are var, so reassigning them changes equals and hashCode.
 */
package com.talnevel.agents.entity.request

data class BalanceDetailRequest(
    val orgId: String,
    var direction: String,
    val startTime: String,
    var endTime: String
)

/*
 * Wraps a single username string as an immutable data-class value.
 */
package com.talnevel.agents.entity.request

data class SettlementQueryRequest(
    val username: String
)

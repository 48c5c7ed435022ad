/*
 * Wraps a single accumulated income total, held as a Double.
 */
package com.talnevel.agents.entity.response

data class MerchantsEarningsResponse(
    val accuIncome: Double
)

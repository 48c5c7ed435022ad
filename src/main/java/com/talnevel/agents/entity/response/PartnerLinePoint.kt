/*
 * One chart point: an optional trade amount for a required trade date.
 */
package com.talnevel.agents.entity.response

data class PartnerLinePoint(
        val tradeAmount: String?,
        val tradeDate: String)

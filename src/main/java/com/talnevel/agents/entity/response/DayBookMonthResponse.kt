/*
 * Monthly totals: incoming and outgoing amounts, kept as nullable strings.
 */
package com.talnevel.agents.entity.response

data class DayBookMonthResponse (
    val billMonth: String?,
    val entryAmount: String?,
    val outAmount: String?
)

/*
 * Pairs an integer allowance type with a prize amount kept as text.
 */
package com.talnevel.agents.entity.response

data class AllowanceDetailInfo(
    val allowanceType: Int,
    val prizeAmount: String
)

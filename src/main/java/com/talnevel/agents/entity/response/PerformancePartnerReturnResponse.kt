/*
 * Holds nullable count and amount strings for five categories: total, allocation, substance,
 * purchase and deposit.
 */
package com.talnevel.agents.entity.response

/**
 * Unlike PerformanceDirectlyReturnResponse, every field here is nullable, so readers must handle
 * null amounts as well as null counts.
 */
data class PerformancePartnerReturnResponse(

    val totalCount: String?,
    val allocationCount: String?,
    val substanceCount: String?,
    val purchaseCount: String?,
    val depositCount: String?,
    val totalAmount: String?,
    val allocationAmount: String?,
    val purchaseAmount: String?,
    val substanceAmount: String?,
    val depositAmount: String?
)

/*
 * Holds count and amount strings for total, allocation and purchase; the counts may be null but
 * the amounts may not.
 */
package com.talnevel.agents.entity.response

data class PerformanceDirectlyReturnResponse(

    val totalCount: String?,
    val totalAmount: String,
    val allocationCount: String?,
    val allocationAmount: String,
    val purchaseCount: String?,
    val purchaseAmount: String
)

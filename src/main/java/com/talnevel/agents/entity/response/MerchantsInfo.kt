/*
 * Holds four merchant counts, each defaulting to zero if not passed.
 */
package com.talnevel.agents.entity.response

data class MerchantsInfo(
    val merchantCount: Int = 0,
    val passCount: Int = 0,
    val auditCount: Int = 0,
    val noPassCount: Int = 0,
)

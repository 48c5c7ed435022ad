/*
 * Holds three integer merchant counts by status, including banned accounts.
 */
package com.talnevel.agents.entity.response

data class MerchantStatusCountInfo(
    //封号
    val freezeStatistics: Int,
    val incompleteStatistics: Int,
    val completedCertified: Int
)

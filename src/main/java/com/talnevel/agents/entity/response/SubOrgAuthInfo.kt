/*
 * Holds three integer tallies, each defaulting to zero when not supplied.
 */
package com.talnevel.agents.entity.response

data class SubOrgAuthInfo(
    val freezeStatistics: Int = 0,
    val incompleteStatistics: Int = 0,
    val completedCertified: Int = 0
)

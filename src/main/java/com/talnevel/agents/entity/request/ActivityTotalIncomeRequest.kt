/*
 * Immutable request value holding only nullable orgId and relationType strings, with no defaults.
 */
package com.talnevel.agents.entity.request

data class ActivityTotalIncomeRequest(
    val orgId:String?,
    val relationType:String?
)

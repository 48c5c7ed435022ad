/*
 * Holds an organization id, a date type and a time range, all as unchecked strings.
 */
package com.talnevel.agents.entity.request

data class OrgIncomeRequest(val orgId: String,
                            val queryDateType: String,
                            val startTime: String,
                            val endTime: String)

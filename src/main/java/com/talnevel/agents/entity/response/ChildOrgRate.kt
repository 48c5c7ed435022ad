/*
 * Groups a profit type, a ChildOrgRateResponse rate list and an exist flag.
 */
package com.talnevel.agents.entity.response

data class ChildOrgRate(
        val profitType:String,
        val agentRateList: List<ChildOrgRateResponse>,
        val exist:Boolean
)

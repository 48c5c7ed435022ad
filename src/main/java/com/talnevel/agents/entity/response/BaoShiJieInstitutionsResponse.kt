/*
 * Holds isSepOrg and activityState as two non-null strings, with value-based equality.
 */
package com.talnevel.agents.entity.response

data class BaoShiJieInstitutionsResponse(val isSepOrg : String, val activityState :String)

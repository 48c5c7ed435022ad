/*
 * Identifies one sub-organization by id, code and name; equality compares all three.
 */
package com.talnevel.agents.entity.response

data class SubOrgInfo(val orgId: String, val orgCode: String, val orgName: String)

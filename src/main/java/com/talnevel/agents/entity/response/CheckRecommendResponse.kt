/*
 * Holds recommendManName and recommendManTel as two non-null strings with value equality.
 */
package com.talnevel.agents.entity.response

data class CheckRecommendResponse(val recommendManName: String, val recommendManTel: String)

/*
 * Holds four nullable strings; callers may pass null for any of them.
 */
package com.talnevel.agents.entity.request

data class ReturnsDetailedRequest(val orgId: String?,
                                  val relationType: String?,
                                  val timeType: String?,
                                  val timeSel: String?)

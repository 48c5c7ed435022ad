/*
 * Holds one pushMessageLogId, which may be null, as its only value.
 */
package com.talnevel.agents.entity.request

data class TimelyMessageDetailsRequest(
    val pushMessageLogId: String?
)

/*
 * Summarizes one official message; only readStatus is a var, so it can change after construction.
 */
package com.talnevel.agents.entity.response

data class OfficialMessageResponse(
    val msgId: String,
    val msgTitle: String,
    val msgContent: String,
    val msgTime: String,
    val isToday: String,
    var readStatus: String,
)

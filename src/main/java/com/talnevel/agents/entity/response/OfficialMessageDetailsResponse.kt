/*
 * Immutable string fields carrying one official message's full details, including its URL.
 */
package com.talnevel.agents.entity.response

data class OfficialMessageDetailsResponse(
    val msgId: String,
    val msgTitle: String,
    val msgContent: String,
    val msgTime: String,
    val msgUrl: String,
)

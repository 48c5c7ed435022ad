/*
 * Per-channel amounts as nullable Doubles, so any channel may be absent rather than zero.
 */
package com.talnevel.agents.entity.response

data class ReturnsDetailedResponse(
    val posAmount: Double?,
    val quickPassAmount: Double?,
    val weChatPayAmount: Double?,
    val aliPayAmount: Double?,
    val unionPayAmount: Double?


)

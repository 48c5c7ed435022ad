/*
 * Client and transaction metadata for requests; only appKey is required, and the other fields fall
 * back to defaults.
 */
package com.talnevel.agents.entity.common

data class RequestMeta(
    val appKey: String,
    val accessToken: String = "",
    val clientName: String = "android",
    val clientVersion: String = "unknown",
    val transCode: String = "",
    val transNonce: String = "",
    val transDate: String = "",
    val username: String = ""
)

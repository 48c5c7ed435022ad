/*
 * Serializable response metadata; appKey and statusCode are required, and the remaining strings
 * default to empty.
 */
package com.talnevel.agents.entity.common

import java.io.Serializable

data class ResponseMeta(
        val appKey: String,
        val accessToken: String = "",
        val username: String = "",
        val transNonce: String = "",
        val statusCode: Int
) : Serializable

/*
 * Wraps a single odName string as a request payload.
 */
package com.talnevel.agents.entity.common

data class CommonOdNameReq(
        val odName: String
)

/*
 * Holds a push message's manager id, status and type name as non-null strings.
 */
package com.talnevel.agents.entity.response

data class PushQueryResponse(
    val pushMessageManagerId: String,
    val pushStatus: String,
    val typeName: String
)

/*
 * Pairs orgId with orgName, both required, non-null and immutable strings.
 */
package com.talnevel.agents.entity.request

data class AlterUserNameRequest(
    val orgId: String,
    val orgName: String,
)

/*
 * Data class pairing two required strings, idName and idNo, as one request value.
 */
package com.talnevel.agents.entity.request

data class IdentityRequest(
        val idName: String, val idNo: String
)

/*
 * Holds a real name, identityNo, three photo strings and userId, all six non-null and immutable.
 */
package com.talnevel.agents.entity.request

data class AuthRequest(
    val userRealName: String,
    val identityNo: String,
    val frontPhoto: String,
    val reversePhoto: String,
    val handsetPhoto: String,
    val userId: String
)

/*
 * Holds five non-null strings as one immutable value; Kotlin callers cannot pass null for any.
 */
package com.talnevel.agents.entity.request

data class RecommendRequest(val recommendCode: String,
                            val phoneNumber: String,
                            val smsCode: String,
                            val reqSign: String,
                            val userEmail: String)

/*
 * Pairs a phone number with agentRegisterUserId; both must be non-null.
 */
package com.talnevel.agents.entity.request

data class SelectUserInfoRequest(val phoneNumber: String,
                                 val agentRegisterUserId: String)

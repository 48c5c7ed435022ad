/*
 * Carries a single phone number as an immutable request value.
 */
package com.talnevel.agents.entity.request

/**
 * Being a data class, two instances are equal exactly when their phone numbers match.
 */
data class UserInfoRequest(val phoneNumber:String)

package com.talnevel.agents.entity.request

/**
 * password and confirmPassword are sent separately; nothing here checks that they match.
 */
data class RegisterRequest(val smsCode: String,
                           val password: String,
                           val confirmPassword: String,
                           val phoneNumber: String)

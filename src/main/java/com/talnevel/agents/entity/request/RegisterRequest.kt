package com.talnevel.agents.entity.request

/**
 * password and confirmPassword are sent separately; nothing here checks that they match. The
 * referral code and the email may be empty.
 */
data class RegisterRequest(val smsCode: String,
                           val password: String,
                           val confirmPassword: String,
                           val phoneNumber: String,
                           val recommendCode: String,
                           val userEmail: String)

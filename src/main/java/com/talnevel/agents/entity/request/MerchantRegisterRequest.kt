/*
 * Carries registration input as five required strings: message code, two passwords, phone number
 * and orgId.
 */
package com.talnevel.agents.entity.request

data class MerchantRegisterRequest(
    val msgCode: String,
    val password: String,
    val cPassword: String,
    val phoneNumber: String,
    val orgId: String,
)

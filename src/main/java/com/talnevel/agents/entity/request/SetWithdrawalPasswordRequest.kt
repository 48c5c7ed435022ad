/*
 * Holds phoneNumber, userId and two password strings; nothing here checks they match.
 */
package com.talnevel.agents.entity.request

data class SetWithdrawalPasswordRequest(
    val phoneNumber: String,
    val userId: String,
    val newWithdrawPwd: String,
    val confirmWithdrawPwd: String
)

package com.talnevel.agents.entity.request

/**
 * <pre>
 *     desc  : 修改取款密码data
 * </pre>
 */
data class UpdateWithdrawalPasswordRequest(
        val phoneNumber: String,
        val userId: String,
        val oldWithdrawPwd: String,
        val newWithdrawPwd: String,
        val confirmWithdrawPwd: String)

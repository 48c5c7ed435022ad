package com.talnevel.agents.entity.request

/*
 * 忘记提现密码
 * 账户手机号 phoneNumber
 * 用户ID userId
 * 验证码 smsCode
 * 新提现密码 newWithdrawPwd
 * 确认提现密码 confirmWithdrawPwd
 */
data class ForgetWithdrawalPasswordRequest(
    val phoneNumber: String,
    val userId: String,
    val smsCode: String,
    val newWithdrawPwd: String,
    val confirmWithdrawPwd: String
)

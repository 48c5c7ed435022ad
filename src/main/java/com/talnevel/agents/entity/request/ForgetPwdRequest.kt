package com.talnevel.agents.entity.request

/*
 * 忘记密码
 * 验证码 smsCode
 * 密码 password
 * 确认密码 confirmPassword
 * 用户手机号 phoneNumber
 */
data class ForgetPwdRequest(
    val smsCode: String,
    val password: String,
    val confirmPassword: String,
    val phoneNumber: String
)

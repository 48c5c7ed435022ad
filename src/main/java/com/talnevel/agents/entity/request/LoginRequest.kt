package com.talnevel.agents.entity.request

/**
 * 用户登录请求类
 */
data class LoginRequest(
    val phoneNumber: String,
    val password: String
)

package com.talnevel.agents.entity.request

/**
 * 绑定邮箱请求参数
 * @param orgId 代理机构号
 * @param userId 当前用户id
 * @param userEmail 绑定的邮箱地址
 */
data class UserEmailRequest(
        val orgId: String,
        val userId: String,
        val userEmail: String
)

/*
 * Carries the current password, the new password and its confirmation together.
 */
package com.talnevel.agents.entity.request

data class ModifyLogonPwdRequest(
    /**
     * 原密码
     */
    val password: String,

    /**
     * 新密码
     */
    val newPassword: String,

    val confirmPassword:  String, // 确认新密码
)

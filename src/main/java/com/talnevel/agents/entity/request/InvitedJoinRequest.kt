package com.talnevel.agents.entity.request

/**
 * 邀请好友请求类
 */
data class InvitedJoinRequest(
        val odName: String, val type: String
)

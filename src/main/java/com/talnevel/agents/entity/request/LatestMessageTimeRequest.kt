package com.talnevel.agents.entity.request

/**
 * 查询最新系统公告通知消息时间——请求
 */
data class LatestMessageTimeRequest(
        val odSign: String
)
